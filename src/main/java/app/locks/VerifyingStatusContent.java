/*
 * Fills the Scaffold content with a ScalingLazyColumn over the screen's list state. The column's
 * list content is a VerifyingStatusList kept in the composer's remembered slot. It is rebuilt only
 * when onClick, the scroll state or statusText changes, so an unchanged screen reuses the same
 * content object.
 */
package app.locks;

import androidx.compose.foundation.layout.FillElement;

import app.core.Unit;
import app.functions.Consumer2;
import app.functions.Function2;
import app.functions.ResultHandler;
import app.internal.Lambda;
import app.pager.AutoCenteringParams;
import app.pager.ScalingLazyColumnKt;
import app.pager.ScalingLazyListState;
import app.runtime.Composer;

public final class VerifyingStatusContent extends Lambda implements Function2 {
    public final ScalingLazyListState scrollState;
    public final Consumer2<Unit> onClick;
    public final String statusText;

    public VerifyingStatusContent(ScalingLazyListState scrollState, String statusText, Consumer2 onClick) {
        super(2);
        this.scrollState = scrollState;
        this.onClick = onClick;
        this.statusText = statusText;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        invoke((Composer) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int changed) {
        if ((changed & 11) != 2 || !composer.getSkipping()) {
            // A new AutoCenteringParams(2) is built on every pass; unlike the list content, it is
            // not remembered.
            AutoCenteringParams autoCentering = new AutoCenteringParams(2);
            FillElement fillMaxSize = androidx.compose.foundation.layout.e_2.c;
            ScalingLazyListState scrollState = this.scrollState;
            composer.startReplaceableGroup(-1240624874);
            Consumer2<Unit> onClick = this.onClick;
            boolean onClickChanged = composer.changedInstance(onClick);
            ScalingLazyListState state = this.scrollState;
            // The non-short-circuit | makes all three changed calls run on every pass, even after
            // one of them has already reported a change.
            boolean stateChanged = onClickChanged | composer.changed(state);
            String statusText = this.statusText;
            boolean anyChanged = stateChanged | composer.changed(statusText);
            Object it = composer.rememberedValue();
            // When the slot holds Composer.Companion.Empty or any key changed, a new
            // VerifyingStatusList replaces the stored value.
            if (anyChanged || it == Composer.Companion.Empty) {
                it = new VerifyingStatusList(state, statusText, onClick);
                composer.updateRememberedValue(it);
            }
            ResultHandler content = (ResultHandler) it;
            composer.endReplaceableGroup();
            // The scroll state reaches both this column and, through the list lambda, each status
            // item's scroll modifier.
            ScalingLazyColumnKt.ScalingLazyColumn(fillMaxSize, scrollState, null, false, null, null, null, false, null, 0, autoCentering, content, composer, 12582918, 6, 380);
            return;
        }
        composer.skipToGroupEnd();
    }
}
