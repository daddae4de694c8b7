package base;

/** Something the user did on a screen, handed to its view model. */
public abstract class ViewAction {

    /** The screen's view was destroyed. */
    public static final class ViewDestroyed extends ViewAction {
    }

    /** Start the screen over. */
    public static final class Reset extends ViewAction {
    }
}
