package ui;

import kotlin.collections.MapsKt;

/** Kotlin's MapsKt.mapCapacity under the name some enums call it by. */
public final class MapSizing {
    private MapSizing() {
    }

    /** The hash map capacity that holds expectedSize entries without a rehash. */
    public static int capacity(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }
}
