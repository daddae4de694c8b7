package events;

import base.ViewModelEvent;

/** The server refused the new password as a request it cannot take. */
public final class M8Error extends ViewModelEvent {
}
