/*
 * Supplies the ScalingLazyColumn content: invoke adds exactly one item, with a null key, whose
 * body is a new VerifyingStatusItem carrying this lambda's scroll state, statusText and onClick.
 * VerifyingStatusContent remembers instances of this class and replaces them when any of the three
 * values changes.
 */
package app.locks;

import app.composable.ComposableLambda;
import app.core.Unit;
import app.functions.Consumer2;
import app.functions.ResultHandler;
import app.internal.KotlinIntrinsics;
import app.internal.Lambda;
import app.pager.ScalingLazyListScope;
import app.pager.ScalingLazyListState;

public final class VerifyingStatusList extends Lambda implements ResultHandler {
    public final Consumer2<Unit> onClick;
    public final ScalingLazyListState scrollState;
    public final String statusText;

    public VerifyingStatusList(ScalingLazyListState scrollState, String statusText, Consumer2 onClick) {
        super(1);
        this.scrollState = scrollState;
        this.statusText = statusText;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object obj) {
        invoke((ScalingLazyListScope) obj);
        return Unit.INSTANCE;
    }

    public final void invoke(ScalingLazyListScope listScope) {
        // A null list scope throws before any item is added.
        KotlinIntrinsics.checkNotNullParameter(listScope, "$this$ScalingLazyColumn");
        VerifyingStatusItem item = new VerifyingStatusItem(this.scrollState, this.statusText, this.onClick);
        listScope.item(null, new ComposableLambda(616468967, item, true));
    }
}
