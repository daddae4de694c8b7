/*
 * Shows a phone number passed in the "phoneNumber" argument and offers to open the dialer with it
 * or to close. onCreateView inflates the layout, checks that each required child exists and keeps
 * them in a PhoneDialogViews holder. onViewCreated stores and displays the number, and onResume
 * attaches the call and cancel listeners. onCallClick builds a tel: URI from that number and
 * starts an ACTION_DIAL intent, which opens the dialer pre-filled rather than placing the call,
 * and then dismisses.
 */
package com.evvelix.enterprise.vaultenterprise.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.evvelix.enterprise.vaultenterprise.R;

import shared.Checks;
import shared.PhoneCallClickListener;
import shared.PhoneCancelClickListener;
import shared.PhoneDialogViews;
import shared.ViewFinder;

public final class PhoneDialog extends DialogFragment {

    public static final Companion Companion = new Companion((byte) 0);
    /**
     * Valid between onCreateView and onDestroyView; onViewCreated and onResume require it to be
     * non-null.
     */
    private PhoneDialogViews views;
    // set from the "phoneNumber" argument in onViewCreated
    private String phoneNumber;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Checks.requireParameter(layoutInflater, "");
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.requestFeature(Window.FEATURE_NO_TITLE);
            }
        }
        // phone dialog layout
        View viewInflate = layoutInflater.inflate(2131624000, viewGroup, false);
        // Holds the ID of the first child found missing so that the exception names it.
        int i = R.id.button_call;
        Button button = (Button) ViewFinder.findChildView(viewInflate, R.id.button_call);
        if (button != null) {
            Button button2 = (Button) ViewFinder.findChildView(viewInflate, R.id.button_cancel);
            if (button2 != null) {
                TextView textView = (TextView) ViewFinder.findChildView(viewInflate, R.id.phone_number_text);
                if (textView != null) {
                    // This layout is only checked for presence and is not stored in the holder.
                    LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildView(viewInflate, R.id.view_feedback_begin);
                    if (linearLayout != null) {
                        // The inflated root is cast to FrameLayout and becomes the holder's root.
                        this.views = new PhoneDialogViews((FrameLayout) viewInflate, button, button2, textView);
                        PhoneDialogViews phoneDialogViews = this.views;
                        Checks.requireNotNull(phoneDialogViews);
                        return phoneDialogViews.root;
                    }
                    i = R.id.view_feedback_begin;
                } else {
                    i = R.id.phone_number_text;
                }
            } else {
                i = R.id.button_cancel;
            }
        }
        StringBuilder sb = new StringBuilder("Missing required view with ID: ");
        sb.append(viewInflate.getResources().getResourceName(i));
        throw new NullPointerException(sb.toString());
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Checks.requireParameter(view, "");
        super.onViewCreated(view, bundle);
        try {
            Bundle arguments = getArguments();
            // Missing arguments and a missing key both end up as an empty string, so the dialog
            // shows a blank number and dialing would use just "tel:".
            String string = arguments != null ? arguments.getString("phoneNumber") : null;
            if (string == null) {
                string = "";
            }
            Checks.requireParameter(string, "");
            this.phoneNumber = string;
        } catch (Exception unused) {
            dismiss();
            return;
        }
        PhoneDialogViews phoneDialogViews = this.views;
        Checks.requireNotNull(phoneDialogViews);
        TextView textView = phoneDialogViews.phoneNumber;
        String str = this.phoneNumber;
        // phoneNumber was assigned above, so this branch is not reached after a successful read.
        if (str == null) {
            Checks.requireNotNullExpression("");
            str = null;
        }
        textView.setText(str);
    }

    @Override
    public final void onResume() {
        super.onResume();
        PhoneDialogViews phoneDialogViews = this.views;
        Checks.requireNotNull(phoneDialogViews);
        // Listeners are set on every resume, replacing any earlier ones on the same buttons.
        phoneDialogViews.callButton.setOnClickListener(new PhoneCallClickListener(this));
        PhoneDialogViews phoneDialogViews2 = this.views;
        Checks.requireNotNull(phoneDialogViews2);
        phoneDialogViews2.cancelButton.setOnClickListener(new PhoneCancelClickListener(this));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        this.views = null;
    }

    public static void onCallClick(PhoneDialog phoneDialog) {
        Checks.requireParameter(phoneDialog, "");
        String str = phoneDialog.phoneNumber;
        if (str == null) {
            Checks.requireNotNullExpression("");
            str = null;
        }
        // For example, a phoneNumber of "12345" produces the URI tel:12345.
        Uri uri = Uri.parse(Checks.concat("tel:", str));
        phoneDialog.startActivity(new Intent("android.intent.action.DIAL", uri));
        phoneDialog.dismiss();
    }

    public static void onCancelClick(PhoneDialog phoneDialog) {
        Checks.requireParameter(phoneDialog, "");
        phoneDialog.dismiss();
    }

    /**
     * Has no members; the byte passed to its public constructor is ignored.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }
}
