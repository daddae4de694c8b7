/*
 * Holds the base style that every built-in Typography style derives from, a holder seeded with the
 * default factory, and a font-family helper.
 */
package app.typography;

import g0.m3_2;

public final class TypographyDefaults {
    public static final r1.x_2 DefaultTextStyle = r1.x_2.a(16252927,
            0L,
            0L,
            0L,
            new r1.q_2(),
            r1.x_2.d,
            null, null, null);

    public static final m3_2<Typography> LocalTypography = new m3_2<Typography>(DefaultTypographyFactory.INSTANCE);

    public static final r1.x_2 mergeFontFamily(r1.x_2 style, w1.e_2 fontFamily) {
        // Returns style unchanged when its a.f is set; otherwise builds a new style from it with
        // fontFamily, which may be null.
        return style.a.f == null
                ? r1.x_2.a(16777183, (0L), (0L), (0L), null, style, fontFamily, null, null) : style;
    }
}
