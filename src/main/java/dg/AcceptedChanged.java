package dg;

import base.ViewAction;

/** The terms-of-use box was ticked or cleared. */
public final class AcceptedChanged extends ViewAction {
    public final boolean checked;

    public AcceptedChanged(boolean checked) {
        this.checked = checked;
    }
}
