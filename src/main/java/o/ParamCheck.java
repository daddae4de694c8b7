/* Stand-in for kotlin.jvm.internal.Intrinsics under the name the decompiled model classes call it
 * (o.ParamCheck): each member hands on to the Kotlin runtime's own check. */
package o;

import kotlin.jvm.internal.Intrinsics;

public final class ParamCheck {
    private ParamCheck() {
    }

    public static void checkParameter(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
