package dg;

import base.ViewAction;

/** The user sends the acceptance of the terms of use. */
public final class AcceptClicked extends ViewAction {
}
