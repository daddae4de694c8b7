package dg;

import base.ViewAction;

/** The marketing opt-in box was ticked or cleared. */
public final class MarketingChanged extends ViewAction {
    public final boolean checked;

    public MarketingChanged(boolean checked) {
        this.checked = checked;
    }
}
