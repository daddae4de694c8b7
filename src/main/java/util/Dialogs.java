package util;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.evvelix.enterprise.vaultenterprise.R;

/** The app's alert dialogs: an alert from its config, the generic error and no connection. */
public final class Dialogs {
    private Dialogs() {
    }

    /** Shows the alert; the action button (OK unless the config names one) calls the listener. */
    public static AlertDialog showAlert(Context context, AlertConfig config, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setCancelable(config.cancelable);
        if (config.titleId != null) builder.setTitle(config.titleId);
        else if (config.title != null) builder.setTitle(config.title);
        if (config.messageId != null) builder.setMessage(config.messageId);
        else if (config.message != null) builder.setMessage(config.message);
        if (config.actionTextId != null) builder.setPositiveButton(config.actionTextId, listener);
        else builder.setPositiveButton(config.actionText != null ? config.actionText : context.getString(R.string.ok), listener);
        if (config.cancelTextId != null) builder.setNegativeButton(config.cancelTextId, null);
        else if (config.cancelText != null) builder.setNegativeButton(config.cancelText, null);
        return builder.show();
    }

    /** Something failed that the user can only retry. */
    public static AlertDialog showGenericError(Context context) {
        return showAlert(context, new AlertConfig(R.string.error, null, R.string.error_generic_message, null, null, null, null, null, true, null, null, 0), null);
    }

    /** The network cannot be reached; the listener (may be null) is called by the OK button. */
    public static AlertDialog showNoConnection(Context context, DialogInterface.OnClickListener listener) {
        return showAlert(context, new AlertConfig(R.string.error, null, R.string.error_no_connection, null, null, null, null, null, true, null, null, 0), listener);
    }

    /** No connection, shown over the fragment's activity. */
    public static AlertDialog showConnectionError(Fragment fragment) {
        return showNoConnection(fragment.requireContext(), null);
    }
}
