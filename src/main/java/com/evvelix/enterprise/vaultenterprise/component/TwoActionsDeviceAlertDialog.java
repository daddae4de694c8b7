/*
 * Shows an alert with a title, a subtitle, up to two action buttons and a cancel button, filled
 * from the MLAlert returned by getAlert() each time the fragment resumes. onCreateView inflates
 * the layout, checks that each required child exists and keeps them in a TwoActionsViews holder.
 * onResume fills that holder, and onDestroyView releases it together with the registered
 * DialogActions. The static click handlers pass a press to the DialogActions from getActions(),
 * when there is one, and then dismiss. A nested listener routes Google Maps point-of-interest
 * clicks to an action held by a listener holder's host.
 */
package com.evvelix.enterprise.vaultenterprise.component;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.PointOfInterest;
import com.evvelix.enterprise.vaultenterprise.R;
import com.evvelix.enterprise.vaultenterprise.utils.MLAlert;

import shared.ActionListeners;
import shared.CancelListeners;
import shared.Checks;
import shared.DialogActions;
import shared.MapListeners;
import shared.PickerFrameView;
import shared.PoiAction;
import shared.PoiClickHandler;
import shared.SecondActionListeners;
import shared.TextHelper;
import shared.TwoActionsViews;
import shared.ViewFinder;

public final class TwoActionsDeviceAlertDialog extends MLDialogFragment {
    /**
     * Set in onCreateView and cleared in onDestroyView; onResume requires it to be non-null.
     */
    private TwoActionsViews views;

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
        // two-action alert dialog layout
        View inflate = layoutInflater.inflate(2131624008, viewGroup, false);
        // Tracks the ID of the first child found missing so that the exception below can name it.
        int i2 = R.id.buttons;
        // The buttons container is only checked for presence and is not kept in the holder.
        LinearLayout linearLayout = (LinearLayout) ViewFinder.findChildView(inflate, R.id.buttons);
        if (linearLayout != null) {
            // The inflated root itself is expected to be a PickerFrameView and becomes the
            // holder's root.
            PickerFrameView pickerFrameView = (PickerFrameView) inflate;
            LinearLayout linearLayout2 = (LinearLayout) ViewFinder.findChildView(inflate, R.id.dialogText);
            if (linearLayout2 != null) {
                Button button = (Button) ViewFinder.findChildView(inflate, R.id.mAction);
                if (button != null) {
                    Button button2 = (Button) ViewFinder.findChildView(inflate, R.id.mAction2);
                    if (button2 != null) {
                        Button button3 = (Button) ViewFinder.findChildView(inflate, R.id.mCancel);
                        if (button3 != null) {
                            TextView textView = (TextView) ViewFinder.findChildView(inflate, R.id.mSubtitle);
                            if (textView != null) {
                                TextView textView2 = (TextView) ViewFinder.findChildView(inflate, R.id.mTitle);
                                if (textView2 != null) {
                                    this.views = new TwoActionsViews(pickerFrameView, button, button2, button3, textView, textView2);
                                    TwoActionsViews twoActionsViews = this.views;
                                    Checks.requireNotNull(twoActionsViews);
                                    return twoActionsViews.root;
                                }
                                i2 = R.id.mTitle;
                            } else {
                                i2 = R.id.mSubtitle;
                            }
                        } else {
                            i2 = R.id.mCancel;
                        }
                    } else {
                        i2 = R.id.mAction2;
                    }
                } else {
                    i2 = R.id.mAction;
                }
            } else {
                i2 = R.id.dialogText;
            }
        }
        // For example, if mAction2 is absent, i2 is set to R.id.mAction2 and the message ends with
        // that ID's full resource name.
        StringBuilder sb = new StringBuilder("Missing required view with ID: ");
        sb.append(inflate.getResources().getResourceName(i2));
        throw new NullPointerException(sb.toString());
    }

    @Override
    public final void onResume() {
        super.onResume();
        // With no alert, nothing is configured: the views keep their layout defaults and no click
        // listener is attached.
        MLAlert alert = getAlert();
        if (alert != null) {
            // Controls whether back presses and outside touches can cancel the shown dialog.
            setCancelable(alert.cancelable);
            TwoActionsViews twoActionsViews = this.views;
            Checks.requireNotNull(twoActionsViews);
            // A non-null resource ID takes precedence; only when titleRes is null is the literal
            // titleText shown.
            twoActionsViews.title.setText(alert.titleRes != null ? getResources().getString(alert.titleRes.intValue()) : alert.titleText);
            twoActionsViews.subtitle.setText(alert.subtitleRes != null ? getResources().getString(alert.subtitleRes.intValue()) : alert.subtitleText);
            // When hasAction is false, the first button keeps its layout text and gets no click
            // listener.
            if (alert.hasAction) {
                String string = alert.actionRes != null ? getResources().getString(alert.actionRes.intValue()) : alert.actionText;
                Checks.requireNotNullValue(string, "");
                // falls back to the default action label when no text is set
                twoActionsViews.action.setText(TextHelper.isEmpty(string) ? (CharSequence) getResources().getString(2132017231) : string);
                // Attached only when hasAction is set, so a hidden first action cannot fire
                // callbacks.
                twoActionsViews.action.setOnClickListener(new ActionListeners.ActionClickListener(this));
            }
            if (alert.hasAction2) {
                String string2 = alert.action2Res != null ? getResources().getString(alert.action2Res.intValue()) : alert.action2Text;
                Checks.requireNotNullValue(string2, "");
                // The second action falls back to the same string resource as the cancel button
                // when its text is empty.
                twoActionsViews.action2.setText(TextHelper.isEmpty(string2) ? (CharSequence) getResources().getString(2132017746) : string2);
                // 1 is IMPORTANT_FOR_ACCESSIBILITY_YES, so accessibility services announce the
                // button.
                twoActionsViews.action2.setImportantForAccessibility(1);
                twoActionsViews.action2.setOnClickListener(new SecondActionListeners.SecondActionClickListener(alert, this));
            } else {
                // 2 is IMPORTANT_FOR_ACCESSIBILITY_NO and 8 is View.GONE, so the absent second
                // action is hidden from accessibility services and takes no layout space.
                twoActionsViews.action2.setImportantForAccessibility(2);
                twoActionsViews.action2.setVisibility(8);
            }
            // hasCancel only decides the label; the cancel button stays visible and still gets its
            // listener below either way.
            if (alert.hasCancel) {
                String string3 = alert.cancelRes != null ? getResources().getString(alert.cancelRes.intValue()) : alert.cancelText;
                Checks.requireNotNullValue(string3, "");
                twoActionsViews.cancel.setText(TextHelper.isEmpty(string3) ? (CharSequence) getResources().getString(2132017746) : string3);
            }
            twoActionsViews.cancel.setOnClickListener(new CancelListeners.CancelClickListener(this));
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing the actions means a late click after the view is gone finds null from
        // getActions() and only dismisses.
        setActions(null);
        this.views = null;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Checks.requireParameter(dialogInterface, "");
        super.onDismiss(dialogInterface);
    }

    /**
     * Dismissing before super.onPause means the alert never survives the host going to the
     * background and is not shown again on return.
     */
    @Override
    public final void onPause() {
        dismiss();
        super.onPause();
    }

    /**
     * Uses the parcel variant only when hasAction2 is set and a parcelable is attached; with
     * hasAction2 false no callback runs at all. The dialog is dismissed in every case.
     */
    public static void onSecondActionClick(MLAlert mLAlert, TwoActionsDeviceAlertDialog twoActionsDeviceAlertDialog) {
        Checks.requireParameter(mLAlert, "");
        Checks.requireParameter(twoActionsDeviceAlertDialog, "");
        if (mLAlert.hasAction2 && mLAlert.parcelable != null) {
            DialogActions actions = twoActionsDeviceAlertDialog.getActions();
            if (actions != null) {
                Parcelable parcelable = mLAlert.parcelable;
                Checks.requireNotNull(parcelable);
                actions.actionFunWithParcel(parcelable);
            }
        } else if (mLAlert.hasAction2) {
            DialogActions actions2 = twoActionsDeviceAlertDialog.getActions();
            if (actions2 != null) {
                actions2.actionFun(null);
            }
        }
        twoActionsDeviceAlertDialog.dismiss();
    }

    /**
     * Forwards the press to actionFun2 with a null argument, then dismisses even when no actions
     * are registered.
     */
    public static void onFirstActionClick(TwoActionsDeviceAlertDialog twoActionsDeviceAlertDialog) {
        Checks.requireParameter(twoActionsDeviceAlertDialog, "");
        DialogActions actions = twoActionsDeviceAlertDialog.getActions();
        if (actions != null) {
            actions.actionFun2(null);
        }
        twoActionsDeviceAlertDialog.dismiss();
    }

    /**
     * Calls cancelFun on the registered actions, if any, and then dismisses.
     */
    public static void onCancelClick(TwoActionsDeviceAlertDialog twoActionsDeviceAlertDialog) {
        Checks.requireParameter(twoActionsDeviceAlertDialog, "");
        DialogActions actions = twoActionsDeviceAlertDialog.getActions();
        if (actions != null) {
            actions.cancelFun();
        }
        twoActionsDeviceAlertDialog.dismiss();
    }

    /**
     * Adapts Google Maps point-of-interest clicks to the action held by a PoiListenerHolder's
     * host.
     */
    public static final class PoiClickListener implements GoogleMap.OnPoiClickListener {
        private MapListeners.PoiListenerHolder holder;

        /**
         * Leaves holder null, and onPoiClick rejects a null holder through requireParameter.
         */
        private PoiClickListener() {
        }

        public PoiClickListener(MapListeners.PoiListenerHolder poiListenerHolder) {
            this.holder = poiListenerHolder;
        }

        @Override
        public final void onPoiClick(PointOfInterest pointOfInterest) {
            // The host's poiHandler is cast to PoiClickHandler, and the action it returns is
            // invoked with the clicked point.
            MapListeners.PoiListenerHolder poiListenerHolder = this.holder;
            Checks.requireParameter(poiListenerHolder, "");
            Checks.requireParameter(pointOfInterest, "");
            ((PoiAction) ((PoiClickHandler) poiListenerHolder.host.poiHandler).getAction()).invoke(pointOfInterest);
        }
    }
}
