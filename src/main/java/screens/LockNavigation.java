package screens;

/** The locks list's moves to other screens. */
public final class LockNavigation {
    private LockNavigation() {
    }

    /** A move that the list view model publishes on its navigationEvents. */
    public abstract static class Event {
    }
}
