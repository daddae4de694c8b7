package dg;

import base.ViewAction;

/** The user opens the terms of use. */
public final class ViewTermsClicked extends ViewAction {
}
