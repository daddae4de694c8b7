/* Stand-in for the Wear OS system library com.google.android.wearable (on watches a shared library
 * of the system, not served by Maven Central): see stubs/README.md. This host is no watch, so an
 * activity never enters ambient mode and its callback is never called. */
package com.google.android.wearable.compat;

import android.app.Activity;
import android.os.Bundle;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public class WearableActivityController {
    private final AmbientCallback callback;

    public WearableActivityController(String tag, Activity activity, AmbientCallback callback) {
        this.callback = callback;
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void setAmbientEnabled() {
    }

    public void setAutoResumeEnabled(boolean enabled) {
    }

    public void setAmbientOffloadEnabled(boolean enabled) {
    }

    public boolean isAmbient() {
        return false;
    }

    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        writer.println(prefix + "WearableActivityController: not ambient");
    }

    /** What an activity hears about ambient mode. */
    public abstract static class AmbientCallback {
        public void onEnterAmbient(Bundle ambientDetails) {
        }

        public void onUpdateAmbient() {
        }

        public void onExitAmbient() {
        }

        public void onInvalidateAmbientOffload() {
        }
    }
}
