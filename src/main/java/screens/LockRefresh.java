package screens;

/** The locks list's refresh. */
public final class LockRefresh {
    private LockRefresh() {
    }

    /** A refresh step that the list view model publishes on its refreshEvents. */
    public abstract static class Event {
    }
}
