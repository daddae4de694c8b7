package base;

/** An outcome a view model reports to its screen (a result or an error). */
public abstract class ViewModelEvent {

    /** A failure the screen reports with the generic error. */
    public static class GeneralError extends ViewModelEvent {
    }
}
