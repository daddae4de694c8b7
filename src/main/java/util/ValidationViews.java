package util;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/** The rows of a password checklist: each shows a rule's text in the colour of its result. */
public final class ValidationViews {
    private ValidationViews() {
    }

    /**
     * Shows the text in the colour. Returns true when announce is 1 and the row did not show this
     * text before, so that a rule just passed is announced once and not on every keystroke.
     */
    public static boolean showTextValidation(TextView view, Context context, String text, int colorRes, int announce) {
        boolean changed = !String.valueOf(text).equals(String.valueOf(view.getText()));
        view.setText(text);
        view.setTextColor(ContextCompat.getColor(context, colorRes));
        return announce == 1 && changed;
    }

    /** As showTextValidation, with a string resource; a null resource clears the row. */
    public static boolean showResValidation(TextView view, Context context, Integer textRes, int colorRes, int announce) {
        return showTextValidation(view, context, textRes == null ? "" : context.getString(textRes), colorRes, announce);
    }
}
