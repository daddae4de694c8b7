/*
 * Shows a one-button alert whose title, subtitle and button label come from the MLAlert returned
 * by getAlert(), and reports the button press to the listener. onCreateView builds and caches the
 * view binding, onResume fills it in and wires the button, and onDestroyView drops it, so the
 * views exist only between those two calls. Each label takes its string resource id in preference
 * to the plain string. Pressing the button calls the listener's actionFun with null and dismisses
 * the dialog, and pausing the fragment also dismisses it.
 */
package com.evvelix.enterprise.vaultenterprise.component;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvelix.enterprise.vaultenterprise.R;
import com.evvelix.enterprise.vaultenterprise.utils.MLAlert;

import io.reactivex.disposables.CompositeDisposable;

import o.AlertListener;
import kotlin.jvm.internal.Intrinsics;
import o.NativeLayoutViews;
import androidx.constraintlayout.widget.ConstraintLayout;
import kotlin.text.StringsKt;
import androidx.viewbinding.ViewBindings;

public final class NativeLayoutAlertDialog extends MLDialogFragment {

    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }

    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Non-null only from a successful onCreateView until onDestroyView; onResume dereferences it
     * without a check.
     */
    private NativeLayoutViews binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "");
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Window.requestFeature must run before the dialog's content is set, so the title
                // bar is removed here, before the view is returned.
                window.requestFeature(Window.FEATURE_NO_TITLE);
            }
        }
        View view = inflater.inflate(2131623999, container, false);
        ConstraintLayout root = (ConstraintLayout) view;
        // Starts at the first required child and is overwritten by whichever lookup fails first,
        // so the exception names the first missing view in the order dialogText, mAction,
        // mSubtitle, mTitle.
        int id = R.id.dialogText;
        // The dialogText container is only checked for presence and is not kept in the binding.
        if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.dialogText) != null) {
            Button action = (Button) ViewBindings.findChildViewById(view, R.id.mAction);
            if (action != null) {
                TextView subtitle = (TextView) ViewBindings.findChildViewById(view, R.id.mSubtitle);
                if (subtitle != null) {
                    TextView title = (TextView) ViewBindings.findChildViewById(view, R.id.mTitle);
                    if (title != null) {
                        NativeLayoutViews views = new NativeLayoutViews(root, action, subtitle, title);
                        binding = views;
                        Intrinsics.checkNotNull(views);
                        return (View) views.rootView;
                    }
                    id = R.id.mTitle;
                } else {
                    id = R.id.mSubtitle;
                }
            } else {
                id = R.id.mAction;
            }
        }
        // For example, if only mSubtitle is absent, id ends as R.id.mSubtitle and the message
        // carries that id's full resource name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onResume() {
        String description;
        String string;

        super.onResume();
        MLAlert data = getAlert();
        // With no alert, the views keep their inflated text and the button gets no click listener,
        // so tapping it does nothing.
        if (data != null) {
            setCancelable(data.backgroundTapClose);
            TextView textView = binding.title;
            String text;
            // A non-null resource id wins, and the plain string is used only when the id is null;
            // subtitle and action label follow the same rule below.
            if (data.titleResourceId != null) {
                Resources resources = getResources();
                Number textRes = data.titleResourceId;
                Intrinsics.checkNotNull(textRes);
                text = resources.getString(textRes.intValue());
            } else {
                text = data.title;
            }

            textView.setText(text);
            textView = binding.subtitle;
            if (data.subtitleResourceId != null) {
                Resources resources = getResources();
                Number textRes = data.subtitleResourceId;
                Intrinsics.checkNotNull(textRes);
                text = resources.getString(textRes.intValue());
            } else {
                text = data.subtitle;
            }

            textView.setText(text);
            if (data.actionTextResourceId != null) {
                Resources resources = getResources();
                Number textRes = data.actionTextResourceId;
                Intrinsics.checkNotNull(textRes);
                string = resources.getString(textRes.intValue());
            } else {
                string = data.actionText;
            }

            // The resolved label must be non-null, so an alert with neither actionTextResourceId
            // nor actionText fails here.
            Intrinsics.checkNotNullExpressionValue(string, "");
            textView = binding.action;
            CharSequence actionText = (CharSequence) string;
            // A blank action label falls back to the default one.
            if (StringsKt.isBlank(actionText)) {
                description = getResources().getString(2132017746);
            } else {
                description = string;
            }

            textView.setText((CharSequence) description);
            // Set again on each resume, which replaces the previous listener rather than adding
            // another.
            binding.action.setOnClickListener(v -> onActionClicked(this));
        }

    }

    @Override
    public final void onPause() {
        // The dialog does not outlive a pause; it is closed rather than restored when the screen
        // returns.
        dismiss();
        super.onPause();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "");
        this.disposables.clear();
        super.onDismiss(dialog);
    }

    public static final NativeLayoutAlertDialog.Companion Companion = new NativeLayoutAlertDialog.Companion((byte) 0);

    /**
     * Calls actionFun with null rather than any text, and dismisses even when no listener is set.
     */
    public static void onActionClicked(NativeLayoutAlertDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "");
        AlertListener listener = dialog.getListener();
        if (listener != null) {
            listener.actionFun(null);
        }
        dialog.dismiss();
    }
}
