package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Runtime permissions as an Observable: request(...) asks for the permissions that are not granted
 * yet (through a headless RxPermissionsFragment added to the fragment's child fragments, which
 * receives the answer) and emits once whether all of them are granted.
 */
public class RxPermissions {
    public static final String TAG = RxPermissions.class.getSimpleName();

    /** The request code that RxPermissionsFragment answers. */
    static final int PERMISSIONS_REQUEST_CODE = 42;

    private final Fragment fragment;

    public RxPermissions(Fragment fragment) {
        this.fragment = fragment;
    }

    /** Emits true once every permission is granted, false when any is refused. */
    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions).toList().toObservable().map(results -> {
            for (Permission permission : results) {
                if (!permission.granted) {
                    return false;
                }
            }
            return true;
        });
    }

    /** Emits each permission's answer; those granted already answer at once. */
    public Observable<Permission> requestEach(String... permissions) {
        if (permissions == null || permissions.length == 0) {
            return Observable.error(new IllegalArgumentException("RxPermissions.request needs at least one permission"));
        }
        List<Observable<Permission>> answers = new ArrayList<>();
        List<String> asked = new ArrayList<>();
        RxPermissionsFragment permissionsFragment = permissionsFragment();
        for (String permission : permissions) {
            if (isGranted(permission)) {
                answers.add(Observable.just(new Permission(permission, true, false)));
                continue;
            }
            PublishSubject<Permission> subject = permissionsFragment.pendingRequests.get(permission);
            if (subject == null) {
                subject = PublishSubject.create();
                permissionsFragment.pendingRequests.put(permission, subject);
                asked.add(permission);
            }
            answers.add(subject);
        }
        if (!asked.isEmpty()) {
            permissionsFragment.requestPermissions(asked.toArray(new String[0]), PERMISSIONS_REQUEST_CODE);
        }
        return Observable.concat(Observable.fromIterable(answers));
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(fragment.requireContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    private RxPermissionsFragment permissionsFragment() {
        FragmentManager fragmentManager = fragment.getChildFragmentManager();
        RxPermissionsFragment permissionsFragment = (RxPermissionsFragment) fragmentManager.findFragmentByTag(TAG);
        if (permissionsFragment == null) {
            permissionsFragment = new RxPermissionsFragment();
            fragmentManager.beginTransaction().add(permissionsFragment, TAG).commitNow();
        }
        return permissionsFragment;
    }
}
