package events;

import base.ViewModelEvent;

/** Something failed that should not (the stored sign-in could not be read). */
public final class UnexpectedError extends ViewModelEvent {
}
