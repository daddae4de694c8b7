/* Stand-in for Google Play Core's in-app update library (com.google.android.play:app-update), which
 * Maven Central does not serve: the members the app calls, under their real names. There is no Play
 * Store on this machine, so no update is ever available. */
package com.google.android.play.core.appupdate;

import android.content.Context;

public final class AppUpdateManagerFactory {
    private AppUpdateManagerFactory() {
    }

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager(context.getPackageName());
    }
}
