package helpers;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/** Opens the app's activities; as an alert's button listener it just closes the alert. */
public final class ActivityHelper implements DialogInterface.OnClickListener {

    /** Starts the target activity from the activity. */
    public static void open(Activity activity, Class<? extends Activity> target) {
        activity.startActivity(new Intent(activity, target));
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
