package action;

/** An action on the locks list that the list view model publishes on its actionEvents. */
public abstract class ListAction {
}
