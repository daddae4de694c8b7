package base;

import android.app.Activity;

/** Something a view model asks its screen to show or do. */
public abstract class UiEvent {

    /** Nothing to do. */
    public static final class NoOp extends UiEvent {
    }

    /** Show the screen's loading overlay. */
    public static final class ShowLoading extends UiEvent {
    }

    /** Hide the screen's loading overlay. */
    public static final class HideLoading extends UiEvent {
    }

    /** The user was saved: tell so and leave the screen. */
    public static final class UserUpdated extends UiEvent {
    }

    /** Move the app's task to the back and open the target activity. */
    public static final class MoveToBack extends UiEvent {
        public final Class<? extends Activity> target;

        public MoveToBack(Class<? extends Activity> target) {
            this.target = target;
        }
    }

    /** Open the address in the browser. */
    public static final class OpenUrl extends UiEvent {
        public final String url;

        public OpenUrl(String url) {
            this.url = url;
        }
    }

    /** Go on to the home screen (the locks list). */
    public static final class Home extends UiEvent {
    }
}
