package events;

import base.ViewModelEvent;

/** The password was changed on the server and the new one stored. */
public final class PasswordChanged extends ViewModelEvent {
}
