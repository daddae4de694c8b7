package o;

import kotlin.collections.MapsKt;

/** Kotlin's MapsKt.mapCapacity under the name some enums call it by. */
public final class deserializeFromIntentExtra {
    private deserializeFromIntentExtra() {
    }

    /** The hash map capacity that holds expectedSize entries without a rehash. */
    public static int MediaBrowserCompat$CustomActionResultReceiver(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }
}
