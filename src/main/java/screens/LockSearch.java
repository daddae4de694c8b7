package screens;

/** The locks list's search. */
public final class LockSearch {
    private LockSearch() {
    }

    /** A change of the search that the list view model publishes on its searchEvents. */
    public abstract static class Event {
    }
}
