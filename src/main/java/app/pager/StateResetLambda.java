/*
 * Layout-position callback that latches a hasScrolled flag to true once the pager's phase is a
 * ScrollPhase whose started flag is set; nothing in it sets the flag back to false.
 */
package app.pager;

import composition.MutableValue;

public final class StateResetLambda extends runtime.Lambda implements functions.ResultHandler {
    public final PagerState $state;
    public final MutableValue<Boolean> $hasScrolled$delegate;

    public StateResetLambda(PagerState state, MutableValue<Boolean> hasScrolled) {
        super(1);
        this.$state = state;
        this.$hasScrolled$delegate = hasScrolled;
    }

    @Override
    public final Object invoke(Object p0) {
        invoke((positioning.LayoutPosition) p0);
        return core.UnitValue.INSTANCE;
    }

    public final void invoke(positioning.LayoutPosition position) {
        PagerPhase phase = this.$state.getPhase();
        MutableValue<Boolean> hasScrolled = this.$hasScrolled$delegate;
        // Reading the flag first avoids writing the same value again on every later layout pass.
        if (!((Boolean) hasScrolled.getValue()).booleanValue() && (phase instanceof ScrollPhase) && ((ScrollPhase) phase).started) {
            hasScrolled.setValue(Boolean.TRUE);
        }
    }
}
