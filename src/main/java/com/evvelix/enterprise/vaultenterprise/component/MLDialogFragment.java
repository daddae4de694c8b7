/*
 * Base dialog fragment that holds an MLAlert, optional AlertNavOptions and an AlertListener for
 * subclasses to read. initialize and setup store the alert in a field and as a parcelable argument
 * under alertObj. ensureAlert, run from onViewCreated and onResume, uses that argument to restore
 * the alert once the field is empty. When neither source has an alert, it logs an error through
 * the app instance and dismisses the dialog.
 */
package com.evvelix.enterprise.vaultenterprise.component;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.evvelix.enterprise.vaultenterprise.VaultEnterpriseApp;
import com.evvelix.enterprise.vaultenterprise.utils.MLAlert;

import common.AlertNavOptions;

import o.AlertListener;

public abstract class MLDialogFragment extends DialogFragment {
    private MLAlert alert;
    /**
     * Set only by initialize; setup passes null.
     */
    private AlertNavOptions navOptions;
    /** Told of the user's choice in the dialog; may be null. */
    private AlertListener listener;

    public final void setAlert(MLAlert mLAlert) {
        this.alert = mLAlert;
    }

    public final MLAlert getAlert() {
        return this.alert;
    }

    public final AlertListener getListener() {
        return this.listener;
    }

    public final void setListener(AlertListener alertListener) {
        this.listener = alertListener;
    }

    public final AlertNavOptions getNavOptions() {
        return this.navOptions;
    }

    /**
     * Needs to run before the fragment's state is saved, since setArguments refuses a fragment in
     * that state.
     */
    public final void initialize(MLAlert mLAlert, AlertNavOptions alertNavOptions) {
        Bundle arguments = new Bundle();
        arguments.putParcelable("alertObj", mLAlert);
        this.alert = mLAlert;
        this.navOptions = alertNavOptions;
        setArguments(arguments);
    }

    /** The alert to show and who hears its buttons. */
    public final void setup(MLAlert mLAlert, AlertListener alertListener) {
        // Also clears any nav options set earlier.
        initialize(mLAlert, null);
        this.listener = alertListener;
    }

    // Restores the alert from the arguments; dismisses when none is available
    private final void ensureAlert() {
        MLAlert mLAlert = this.alert;
        if (mLAlert == null) {
            Bundle arguments = getArguments();
            if (arguments == null) {
                mLAlert = null;
            } else {
                mLAlert = arguments.getParcelable("alertObj");
            }
            if (mLAlert == null) {
                // Logging needs the app instance, but the dismiss happens either way.
                VaultEnterpriseApp app = VaultEnterpriseApp.Companion.getInstance();
                if (app != null) {
                    VaultEnterpriseApp.logError(new Throwable("AlertObj not initialized in " + getClass().getSimpleName()));
                }
                dismiss();
                return;
            }
        }
        // Caches the restored alert so later calls skip the Bundle.
        this.alert = mLAlert;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ensureAlert();
    }

    @Override
    public void onResume() {
        super.onResume();
        ensureAlert();
    }
}
