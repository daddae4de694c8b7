/*
 * Supplies the pager's current page as an Integer, read from currentPage on every invocation
 * rather than captured once.
 */
package app.pager;

public final class PageIndexGetter extends runtime.Lambda implements functions.Consumer2 {
    public final PagerState $pagerState;

    public PageIndexGetter(PagerState pagerState) {
        super(0);
        this.$pagerState = pagerState;
    }

    @Override
    public final Object invoke() {
        return Integer.valueOf(((Number) this.$pagerState.currentPage.getValue()).intValue());
    }
}
