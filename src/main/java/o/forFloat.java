package o;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin's null and equality checks (kotlin.jvm.internal.Intrinsics) under the obfuscated names
 * that the decompiled callers use.
 */
public final class forFloat {
    private forFloat() {
    }

    /** A parameter that must not be null. */
    public static void write(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    /** An expression's value that must not be null. */
    public static void MediaBrowserCompat$CustomActionResultReceiver(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** A value that must not be null. */
    public static void MediaBrowserCompat$CustomActionResultReceiver(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void RemoteActionCompatParcelizer(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** A lateinit property was read before it was set. */
    public static void RemoteActionCompatParcelizer(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }

    public static boolean IconCompatParcelizer(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static String read(String first, Object second) {
        return Intrinsics.stringPlus(first, second);
    }
}
