package events;

import base.ViewModelEvent;

/** The new password was used before (the server's password history). */
public final class PasswordHistoryError extends ViewModelEvent {
}
