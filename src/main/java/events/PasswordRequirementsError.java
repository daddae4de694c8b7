package events;

import base.ViewModelEvent;

/** The new password does not meet the password policy. */
public final class PasswordRequirementsError extends ViewModelEvent {
}
