package events;

/** Something a screen shows once, such as an error; the list's ErrorState is one. */
public abstract class UiEvent {
}
