/*
 * Static constants giving a default stroke width, diameter and easing object.
 */
package app.typography;

public final class ProgressDefaults {
    public static final float strokeWidth = 3;
    public static final float diameter = 24;
    public static final s.s_2 easing = new s.s_2(0.4f, 0.2f);
}
