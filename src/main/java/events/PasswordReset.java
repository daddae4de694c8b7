package events;

import base.ViewModelEvent;

/** The password was reset. */
public final class PasswordReset extends ViewModelEvent {
}
