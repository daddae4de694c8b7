package events;

import base.ViewModelEvent;

/** The request failed for a reason the screen does not tell apart. */
public final class GenericError extends ViewModelEvent {
}
