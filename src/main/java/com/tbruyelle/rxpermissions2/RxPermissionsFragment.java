/*
 * Relays Android permission results to waiting subscribers: each PublishSubject stored in
 * pendingRequests under a permission name receives one Permission value and then completes.
 * Subjects must be registered before the request with code 42 is made, since results are matched
 * by name. Each entry is removed once it is answered.
 */
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import io.reactivex.subjects.PublishSubject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Internal Fragment to receive permission results.
 */
public class RxPermissionsFragment extends Fragment {

    /**
     * Keyed by permission name, so each name holds at most one pending subject.
     */
    public Map<String, PublishSubject<Permission>> pendingRequests = new HashMap<>();
    public static final int BASE_VALUE = 200;
    public static final int SALT = 68;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // Keeps this fragment, and its pendingRequests map, alive across configuration
            // changes.
            setRetainInstance(true);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 42) {
            // Rationale flags for every permission are collected before any subject is notified.
            boolean[] shouldShowRequestPermissionRationale = new boolean[permissions.length];
            for (int i = 0; i < permissions.length; i++) {
                shouldShowRequestPermissionRationale[i] = shouldShowRequestPermissionRationale(permissions[i]);
            }
            for (int i = 0, size = permissions.length; i < size; i++) {
                PublishSubject<Permission> subject = pendingRequests.get(permissions[i]);
                if (subject == null) {
                    Log.e(RxPermissions.TAG,
                            "RxPermissions.onRequestPermissionsResult invoked but didn't find the corresponding permission request.");
                    // Ends the whole loop, so permissions after the unmatched one get no result,
                    // while earlier ones have already been emitted.
                    return;
                }
                // Once removed, a repeated result for this name takes the error path above.
                pendingRequests.remove(permissions[i]);
                // For example, a grantResults value of PERMISSION_DENIED yields granted = false.
                boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                subject.onNext(new Permission(permissions[i], granted, shouldShowRequestPermissionRationale[i]));
                subject.onComplete();
            }
        }
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so a checked throwable escapes
        // undeclared; nothing is ever returned.
        throw (T) thrown;
    }
}
