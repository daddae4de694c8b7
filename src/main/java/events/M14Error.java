package events;

import base.ViewModelEvent;

/** The server refused the password change: the current password is wrong. */
public final class M14Error extends ViewModelEvent {
}
