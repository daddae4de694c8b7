/*
 * Builds the pager's list content. It wraps the list scope in a PageContentScopeImpl that shares
 * the pager and layout state, then runs the caller's content against that scope. When an overlay
 * callback is present, the caller's items are bracketed by a leading item tied to the current page
 * and a trailing item tied to the page count.
 */
package app.pager;

public final class PagerContentLambda extends runtime.Lambda implements functions.ResultHandler {
    public final functions.ResultHandler<PageContentScope, core.UnitValue> $content;
    public final LayoutState $layoutState;
    public final PagerState $pagerState;
    public final DelayedDisconnectCallback $overlay;

    public PagerContentLambda(PagerState pagerState, LayoutState layoutState, DelayedDisconnectCallback delayedDisconnectCallback, functions.ResultHandler<? super PageContentScope, core.UnitValue> resultHandler) {
        super(1);
        this.$pagerState = pagerState;
        this.$layoutState = layoutState;
        this.$overlay = delayedDisconnectCallback;
        this.$content = (functions.ResultHandler<PageContentScope, core.UnitValue>) resultHandler;
    }

    @Override
    public final Object invoke(Object p0) {
        invoke((lazylist.ListScope) p0);
        return core.UnitValue.INSTANCE;
    }

    public final void invoke(lazylist.ListScope listScope) {
        PageContentScope pageScope = new PageContentScopeImpl(this.$pagerState, listScope, this.$layoutState);
        if (this.$overlay != null) {
            // Added before the content runs so that it precedes every caller item in list order.
            lazylist.ListScope.item(listScope, null, new composables.ComposableBlock(-1562443550, new ContentLayoutLambda(this.$pagerState), true), 3);
        }
        this.$content.invoke(pageScope);
        if (this.$overlay != null) {
            lazylist.ListScope.item(listScope, null, new composables.ComposableBlock(1368008331, new OverlayLayoutLambda(this.$pagerState), true), 3);
        }
    }
}
