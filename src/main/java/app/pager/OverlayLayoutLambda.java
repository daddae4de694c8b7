/*
 * Composable item body that attaches a layout modifier tied to the pager's page count. The
 * modifier wraps a LayoutValueSource over a PageCountGetter and is remembered across
 * recompositions. It is rebuilt only when a different PagerState instance is captured, and the
 * modifier is then passed with the composer to l1_2.c.
 */
package app.pager;

import androidx.datastore.preferences.protobuf.l1_2;

public final class OverlayLayoutLambda extends runtime.Lambda implements functions.TriFunction {
    public final PagerState $pagerState;

    public OverlayLayoutLambda(PagerState pagerState) {
        super(3);
        this.$pagerState = pagerState;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        invoke((lazylist.ItemScope) p0, (composition.Composer) p1, ((Number) p2).intValue());
        return core.UnitValue.INSTANCE;
    }

    public final void invoke(lazylist.ItemScope itemScope, composition.Composer composer, int changed) {
        if ((changed & 81) == 16 && composer.isSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        composer.startReplaceableGroup(1157296644);
        PagerState pagerState = this.$pagerState;
        boolean stateChanged = composer.changedInstance(pagerState);
        Object value = composer.rememberedValue();
        // Rebuilds on first composition, while the remembered slot is still EMPTY, or after the
        // captured state instance changed; otherwise the stored modifier is reused.
        if (stateChanged || value == composition.Composer.Companion.EMPTY) {
            value = androidx.compose.ui.layout.b_2.a(modifiers.Modifier.Companion.INSTANCE, new LayoutValueSource(new PageCountGetter(pagerState)));
            composer.updateRememberedValue(value);
        }
        composer.endReplaceableGroup();
        l1_2.c((modifiers.Modifier) value, composer);
    }
}
