/*
 * Shows a code in the title with a subtitle and three buttons (cancel, copy, action), all set from
 * the MLAlert returned by getAlert(). onCreateView builds the binding, and onResume fills the
 * texts, sets a font and a spoken description when the alert has a directional code, and
 * subscribes RxView click streams into a shared CompositeDisposable. onDestroyView and onDismiss
 * clear those subscriptions, so the buttons stop reacting once the dialog is closing. Cancel calls
 * cancelFun, while action and copy pass shareText to actionFun and actionFun2; each then dismisses
 * the underlying Dialog. Every dismissal, including the one onPause forces, also reaches the
 * listener's onDismiss.
 */
package com.evvelix.enterprise.vaultenterprise.component;

import android.app.Dialog;
import android.content.Context;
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
import com.evvelix.enterprise.vaultenterprise.utils.LockCodeDirection;
import com.evvelix.enterprise.vaultenterprise.utils.MLAlert;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import o.AlertListener;
import kotlin.jvm.internal.Intrinsics;
import com.jakewharton.rxbinding3.view.RxView;
import androidx.core.content.res.ResourcesCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import o.ShareTacViews;
import kotlin.text.StringsKt;
import androidx.viewbinding.ViewBindings;

public final class ShareTacDialog extends MLDialogFragment {
    /**
     * Set by onCreateView and cleared in onDestroyView; onResume requires it to be present.
     */
    private ShareTacViews binding;
    public static final ShareTacDialog.Companion Companion = new ShareTacDialog.Companion((byte) 0);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "");
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.requestFeature(Window.FEATURE_NO_TITLE);
            }
        }

        View view = inflater.inflate(2131624005, container, false);
        ConstraintLayout root = (ConstraintLayout) view;
        // Tracks the first missing child for the exception, in the order shareTacText, subtitle,
        // tacAction, tacButtons, tacCancel, tacCopy, title.
        int id = R.id.shareTacText;
        // Both LinearLayouts, shareTacText and tacButtons, are only checked for presence and are
        // not stored in the binding.
        if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.shareTacText) != null) {
            TextView subtitle = (TextView) ViewBindings.findChildViewById(view, R.id.subtitle);
            if (subtitle != null) {
                Button tacAction = (Button) ViewBindings.findChildViewById(view, R.id.tacAction);
                if (tacAction != null) {
                    if ((LinearLayout) ViewBindings.findChildViewById(view, R.id.tacButtons) != null) {
                        Button tacCancel = (Button) ViewBindings.findChildViewById(view, R.id.tacCancel);
                        if (tacCancel != null) {
                            Button tacCopy = (Button) ViewBindings.findChildViewById(view, R.id.tacCopy);
                            if (tacCopy != null) {
                                TextView title = (TextView) ViewBindings.findChildViewById(view, R.id.title);
                                if (title != null) {
                                    ShareTacViews views = new ShareTacViews(root, subtitle, tacAction, tacCancel,
                                            tacCopy, title);
                                    binding = views;
                                    Intrinsics.checkNotNull(views);
                                    return (View) views.rootView;
                                }
                                id = R.id.title;
                            } else {
                                id = R.id.tacCopy;
                            }
                        } else {
                            id = R.id.tacCancel;
                        }
                    } else {
                        id = R.id.tacButtons;
                    }
                } else {
                    id = R.id.tacAction;
                }
            } else {
                id = R.id.subtitle;
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onResume() {
        View view;
        super.onResume();
        ShareTacViews views = binding;
        // Fails fast if onResume runs without a live binding.
        Intrinsics.checkNotNull(views);
        MLAlert data = getAlert();
        if (data == null) {
            return;
        }

        setCancelable(data.backgroundTapClose);
        // The title shows data.title even when a directional code is present; the code only
        // changes the title's font and spoken description.
        views.title.setText((CharSequence) data.title);

        String tac;
        if ((tac = data.rawDirectionalCode) != null) {
            views.title.setTypeface(ResourcesCompat.getFont(this.requireContext(), 2131296259));
            view = views.title;
            LockCodeDirection.write companion = LockCodeDirection.IconCompatParcelizer;
            Context context = this.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "");
            Intrinsics.checkNotNullParameter(context, "");
            Intrinsics.checkNotNullParameter(tac, "");
            // Spell out each direction of the code for accessibility.
            StringBuilder stringBuilder = new StringBuilder();
            CharSequence charSequence = (CharSequence) tac;
            // Only uppercase U, D, L and R are matched; each adds its localized word plus a space,
            // and any other character adds a single space. For "UxR" the builder holds the U word,
            // a space, a space, the R word and a trailing space.
            for (int i = 0; i < charSequence.length(); i++) {
                char direction = charSequence.charAt(i);
                stringBuilder.append(direction == 'U' ? (Object) Intrinsics.stringPlus(context.getString(2132017895), " ") : direction == 'D' ? (Object) Intrinsics.stringPlus(context.getString(2132017406), " ") : direction == 'L' ? (Object) Intrinsics.stringPlus(context.getString(2132017566), " ") : direction == 'R' ? (Object) Intrinsics.stringPlus(context.getString(2132017805), " ") : (Object) Character.valueOf(' '));
            }

            // Trimming removes the trailing separator and any spaces at either end, so "UxR" is
            // spoken as the U word, two spaces and the R word.
            view.setContentDescription((CharSequence) StringsKt.trim((CharSequence) stringBuilder).toString());
        }

        views.subtitle.setText((CharSequence) data.subtitle);
        TextView textView = views.tacCancel;
        Resources resources = this.getResources();
        // All three button labels require their resource ids; a null id fails here, with no
        // fallback to plain text as in the single-button alert.
        Number textRes = data.cancelTextResourceId;
        Intrinsics.checkNotNull(textRes);
        textView.setText((CharSequence) resources.getString(textRes.intValue()));
        textView = views.tacCopy;
        resources = this.getResources();
        textRes = data.actionTextResourceId2;
        Intrinsics.checkNotNull(textRes);
        textView.setText((CharSequence) resources.getString(textRes.intValue()));
        textView = views.tacAction;
        resources = this.getResources();
        textRes = data.actionTextResourceId;
        Intrinsics.checkNotNull(textRes);
        textView.setText((CharSequence) resources.getString(textRes.intValue()));
        view = views.tacCancel;
        Intrinsics.checkNotNullExpressionValue(view, "");
        View clickView = view;
        Intrinsics.checkNotNullParameter(clickView, "");
        // RxView.clicks installs the button's click listener, and disposing the subscription
        // removes it. Adding it to disposables lets clear() detach all three buttons at once. No
        // error handler is supplied.
        Disposable disposable = ((Observable) RxView.clicks(clickView)).subscribe(unit -> onCancelClicked(this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        Intrinsics.checkNotNullExpressionValue(disposable, "");
        CompositeDisposable disposables = this.disposables;
        Intrinsics.checkNotNullParameter(disposable, "");
        Intrinsics.checkNotNullParameter(disposables, "");
        disposables.add(disposable);
        view = views.tacAction;
        Intrinsics.checkNotNullExpressionValue(view, "");
        clickView = view;
        Intrinsics.checkNotNullParameter(clickView, "");
        // The action and copy buttons both hand data.shareText to the listener, the action
        // through actionFun and copy through actionFun2.
        disposable = ((Observable) RxView.clicks(clickView)).subscribe(unit -> onActionClicked(this, data), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        Intrinsics.checkNotNullExpressionValue(disposable, "");
        disposables = this.disposables;
        Intrinsics.checkNotNullParameter(disposable, "");
        Intrinsics.checkNotNullParameter(disposables, "");
        disposables.add(disposable);
        view = views.tacCopy;
        Intrinsics.checkNotNullExpressionValue(view, "");
        clickView = view;
        Intrinsics.checkNotNullParameter(clickView, "");
        disposable = ((Observable) RxView.clicks(clickView)).subscribe(unit -> onCopyClicked(this, data), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        Intrinsics.checkNotNullExpressionValue(disposable, "");
        disposables = this.disposables;
        Intrinsics.checkNotNullParameter(disposable, "");
        Intrinsics.checkNotNullParameter(disposables, "");
        disposables.add(disposable);
    }

    @Override
    public final void onPause() {
        dismiss();
        super.onPause();
    }

    @Override
    public final void onDestroyView() {
        // Subscriptions are cleared and the listener is dropped before the binding is released, so
        // no click or callback reaches a destroyed view.
        this.disposables.clear();
        super.onDestroyView();
        setListener(null);
        binding = null;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "");
        // Clearing first stops a second click from firing while the dialog is closing. onDismiss
        // is then reported for every dismissal: button, back or outside tap, and the forced one in
        // onPause.
        this.disposables.clear();
        AlertListener listener = this.getListener();
        if (listener != null) {
            listener.onDismiss();
        }

        super.onDismiss(dialog);
    }


    private CompositeDisposable disposables = new CompositeDisposable();

    public static final class Companion {

        private Companion() {
        }

        public Companion(byte b) {
            this();
        }

    }

    /**
     * Dismisses through getDialog(); closing that Dialog leads to this fragment's onDismiss, so
     * the listener sees cancelFun and then onDismiss. Nothing is dismissed when there is no
     * Dialog.
     */
    public static void onCancelClicked(ShareTacDialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "");
        AlertListener listener = dialog.getListener();
        if (listener != null) {
            listener.cancelFun();
        }

        Dialog shownDialog = dialog.getDialog();
        if (shownDialog != null) {
            shownDialog.dismiss();
        }

    }

    /**
     * Passes shareText to actionFun, then dismisses the Dialog, so onDismiss follows the action
     * callback.
     */
    public static void onActionClicked(ShareTacDialog dialog, MLAlert data) {
        Intrinsics.checkNotNullParameter(dialog, "");
        Intrinsics.checkNotNullParameter(data, "");
        AlertListener listener = dialog.getListener();
        if (listener != null) {
            listener.actionFun(data.shareText);
        }

        Dialog shownDialog = dialog.getDialog();
        if (shownDialog != null) {
            shownDialog.dismiss();
        }

    }

    /**
     * Same as the action button except that shareText goes to actionFun2, which lets the listener
     * treat copying apart from the main action.
     */
    public static void onCopyClicked(ShareTacDialog dialog, MLAlert data) {
        Intrinsics.checkNotNullParameter(dialog, "");
        Intrinsics.checkNotNullParameter(data, "");
        AlertListener listener = dialog.getListener();
        if (listener != null) {
            listener.actionFun2(data.shareText);
        }

        Dialog shownDialog = dialog.getDialog();
        if (shownDialog != null) {
            shownDialog.dismiss();
        }

    }
}
