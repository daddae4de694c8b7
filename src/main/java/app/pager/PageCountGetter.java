/*
 * Supplies the pager's page count as an Integer, read from pageCount on every invocation rather
 * than captured once.
 */
package app.pager;

public final class PageCountGetter extends runtime.Lambda implements functions.Consumer2 {
    public final PagerState $pagerState;

    public PageCountGetter(PagerState pagerState) {
        super(0);
        this.$pagerState = pagerState;
    }

    @Override
    public final Object invoke() {
        return Integer.valueOf(((Number) this.$pagerState.pageCount.getValue()).intValue());
    }
}
