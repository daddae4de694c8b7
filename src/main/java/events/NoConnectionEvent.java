package events;

import base.ViewModelEvent;

/** No network: nothing was sent. */
public final class NoConnectionEvent extends ViewModelEvent {
}
