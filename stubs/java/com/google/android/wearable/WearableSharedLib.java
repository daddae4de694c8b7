/* Stand-in for the Wear OS system library com.google.android.wearable (on watches a shared library
 * of the system, not served by Maven Central): see stubs/README.md. */
package com.google.android.wearable;

public final class WearableSharedLib {
    private WearableSharedLib() {
    }

    /** The library's version. */
    public static int version() {
        return 1;
    }
}
