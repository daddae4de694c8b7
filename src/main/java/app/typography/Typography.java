/*
 * Holds twelve text styles, display1 through caption3, which the constructor builds in one pass. A
 * bit mask picks which fields get a built-in style derived from
 * TypographyDefaults.DefaultTextStyle. The other fields become null, except body1, which falls
 * back to the style passed in. Each chosen style then goes through
 * TypographyDefaults.mergeFontFamily with either the built-in family or null. equals, hashCode and
 * toString all walk the same twelve fields in declaration order.
 */
package app.typography;

public final class Typography {
    public final r1.x_2 display1;
    public final r1.x_2 display2;
    public final r1.x_2 display3;
    public final r1.x_2 title1;
    public final r1.x_2 title2;
    public final r1.x_2 title3;
    public final r1.x_2 body1;
    public final r1.x_2 body2;
    public final r1.x_2 button;
    public final r1.x_2 caption1;
    public final r1.x_2 caption2;
    public final r1.x_2 caption3;

    /**
     * Bit 1 enables the font family, and bits 2 through 4096 enable the twelve styles in field
     * order: 2 display1, 4 display2, 8 display3, 16 to 64 the titles, 128 body1, 256 body2, 512
     * button, and 1024 to 4096 the captions. Mask 8191 sets all thirteen bits, while mask 128
     * builds only body1 and leaves the family null.
     */
    public Typography(r1.x_2 body1Style, int defaultMask) {
        // Without bit 1 the family stays null, so mergeFontFamily receives null for every style.
        w1.b_2 fontFamily = (defaultMask & 1) != 0 ? w1.e_2.r : null;
        // The built-in styles differ only in their three numeric values and the w1.o_2 constant
        // they pass; all of them share the first argument 16646009 and the base DefaultTextStyle.
        r1.x_2 display1Style = (defaultMask & 2) != 0 ? r1.x_2
                .a(16646009, (androidx.emoji2.text.q_2.m(40)), (androidx.emoji2.text.q_2.l(0.5)), (androidx.emoji2.text.q_2.m(46)), null, TypographyDefaults.DefaultTextStyle, null, w1.o_2.v, null) : null;
        r1.x_2 display2Style = (defaultMask & 4) != 0 ? r1.x_2
                .a(16646009, (androidx.emoji2.text.q_2.m(34)), (androidx.emoji2.text.q_2.m(1)), (androidx.emoji2.text.q_2.m(40)), null, TypographyDefaults.DefaultTextStyle, null, w1.o_2.v, null) : null;
        r1.x_2 display3Style = (defaultMask & 8) != 0 ? r1.x_2
                .a(16646009, (androidx.emoji2.text.q_2.m(30)), (androidx.emoji2.text.q_2.l(0.8)), (androidx.emoji2.text.q_2.m(36)), null, TypographyDefaults.DefaultTextStyle, null, w1.o_2.v, null) : null;
        r1.x_2 title1Style = (defaultMask & 16) != 0 ? r1.x_2
                .a(16646009, (androidx.emoji2.text.q_2.m(24)), (androidx.emoji2.text.q_2.l(0.2)), (androidx.emoji2.text.q_2.m(28)), null, TypographyDefaults.DefaultTextStyle, null, w1.o_2.v, null) : null;
        r1.x_2 title2Style = (defaultMask & 32) != 0 ? r1.x_2
                .a(16646009, (androidx.emoji2.text.q_2.m(20)), (androidx.emoji2.text.q_2.l(0.2)), (androidx.emoji2.text.q_2.m(24)), null, TypographyDefaults.DefaultTextStyle, null, w1.o_2.v, null) : null;
        r1.x_2 title3Style = (defaultMask & 64) != 0 ? r1.x_2
                .a(16646009, (androidx.emoji2.text.q_2.m(16)), (androidx.emoji2.text.q_2.l(0.2)), (androidx.emoji2.text.q_2.m(20)), null, TypographyDefaults.DefaultTextStyle, null, w1.o_2.v, null) : null;
        // Unlike every other field, body1 falls back to the constructor argument rather than null
        // when its bit is clear, so body1Style is ignored whenever bit 128 is set.
        r1.x_2 body1Resolved = (defaultMask & 128) != 0 ? r1.x_2
                .a(16646009, (androidx.emoji2.text.q_2.m(16)), (androidx.emoji2.text.q_2.l(0.18)), (androidx.emoji2.text.q_2.m(20)), null, TypographyDefaults.DefaultTextStyle, null, w1.o_2.u, null) : body1Style;
        r1.x_2 body2Style = (defaultMask & 256) != 0 ? r1.x_2
                .a(16646009, (androidx.emoji2.text.q_2.m(14)), (androidx.emoji2.text.q_2.l(0.2)), (androidx.emoji2.text.q_2.m(18)), null, TypographyDefaults.DefaultTextStyle, null, w1.o_2.u, null) : null;
        r1.x_2 buttonStyle = (defaultMask & 512) != 0 ? r1.x_2
                .a(16646009, (androidx.emoji2.text.q_2.m(15)), (androidx.emoji2.text.q_2.l(0.38)), (androidx.emoji2.text.q_2.m(19)), null, TypographyDefaults.DefaultTextStyle, null, w1.o_2.w, null) : null;
        r1.x_2 caption1Style = (defaultMask & 1024) != 0 ? r1.x_2
                .a(16646009, (androidx.emoji2.text.q_2.m(14)), (androidx.emoji2.text.q_2.l(0.1)), (androidx.emoji2.text.q_2.m(18)), null, TypographyDefaults.DefaultTextStyle, null, w1.o_2.v, null) : null;
        r1.x_2 caption2Style = (defaultMask & 2048) != 0 ? r1.x_2
                .a(16646009, (androidx.emoji2.text.q_2.m(12)), (androidx.emoji2.text.q_2.l(0.1)), (androidx.emoji2.text.q_2.m(16)), null, TypographyDefaults.DefaultTextStyle, null, w1.o_2.v, null) : null;
        r1.x_2 caption3Style = (defaultMask & 4096) != 0 ? r1.x_2
                .a(16646009, (androidx.emoji2.text.q_2.m(10)), (androidx.emoji2.text.q_2.l(0.1)), (androidx.emoji2.text.q_2.m(14)), null, TypographyDefaults.DefaultTextStyle, null, w1.o_2.v, null) : null;
        // Merging runs after all twelve styles are selected, so a passed-in body1Style also
        // receives the family when bit 1 is set, unless its own a.f is already non-null.
        r1.x_2 mergedDisplay1 = TypographyDefaults.mergeFontFamily(display1Style, fontFamily);
        r1.x_2 mergedDisplay2 = TypographyDefaults.mergeFontFamily(display2Style, fontFamily);
        r1.x_2 mergedDisplay3 = TypographyDefaults.mergeFontFamily(display3Style, fontFamily);
        r1.x_2 mergedTitle1 = TypographyDefaults.mergeFontFamily(title1Style, fontFamily);
        r1.x_2 mergedTitle2 = TypographyDefaults.mergeFontFamily(title2Style, fontFamily);
        r1.x_2 mergedTitle3 = TypographyDefaults.mergeFontFamily(title3Style, fontFamily);
        r1.x_2 mergedBody1 = TypographyDefaults.mergeFontFamily(body1Resolved, fontFamily);
        r1.x_2 mergedBody2 = TypographyDefaults.mergeFontFamily(body2Style, fontFamily);
        r1.x_2 mergedButton = TypographyDefaults.mergeFontFamily(buttonStyle, fontFamily);
        r1.x_2 mergedCaption1 = TypographyDefaults.mergeFontFamily(caption1Style, fontFamily);
        r1.x_2 mergedCaption2 = TypographyDefaults.mergeFontFamily(caption2Style, fontFamily);
        r1.x_2 mergedCaption3 = TypographyDefaults.mergeFontFamily(caption3Style, fontFamily);
        // The fields are final and written only here, so a different set of styles needs a new
        // Typography.
        this.display1 = mergedDisplay1;
        this.display2 = mergedDisplay2;
        this.display3 = mergedDisplay3;
        this.title1 = mergedTitle1;
        this.title2 = mergedTitle2;
        this.title3 = mergedTitle3;
        this.body1 = mergedBody1;
        this.body2 = mergedBody2;
        this.button = mergedButton;
        this.caption1 = mergedCaption1;
        this.caption2 = mergedCaption2;
        this.caption3 = mergedCaption3;
    }

    /**
     * Identity returns true at once. Otherwise each of the twelve fields is compared with s9.j_2.a
     * in declaration order, and the first mismatch returns false; anything that is not a
     * Typography never matches.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof Typography)) {
            return false;
        }

        Typography that = (Typography) other;

        if (!s9.j_2.a(display1, that.display1)) {
            return false;
        }
        if (!s9.j_2.a(display2, that.display2)) {
            return false;
        }
        if (!s9.j_2.a(display3, that.display3)) {
            return false;
        }
        if (!s9.j_2.a(title1, that.title1)) {
            return false;
        }
        if (!s9.j_2.a(title2, that.title2)) {
            return false;
        }
        if (!s9.j_2.a(title3, that.title3)) {
            return false;
        }
        if (!s9.j_2.a(body1, that.body1)) {
            return false;
        }
        if (!s9.j_2.a(body2, that.body2)) {
            return false;
        }
        if (!s9.j_2.a(button, that.button)) {
            return false;
        }
        if (!s9.j_2.a(caption1, that.caption1)) {
            return false;
        }
        if (!s9.j_2.a(caption2, that.caption2)) {
            return false;
        }
        if (!s9.j_2.a(caption3, that.caption3)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the twelve fields in declaration order, multiplying the running value by 31 before
     * each addition, so the same styles placed in swapped fields generally hash differently.
     */
    public final int hashCode() {
        int result = display1.hashCode();
        result = 31 * result + display2.hashCode();
        result = 31 * result + display3.hashCode();
        result = 31 * result + title1.hashCode();
        result = 31 * result + title2.hashCode();
        result = 31 * result + title3.hashCode();
        result = 31 * result + body1.hashCode();
        result = 31 * result + body2.hashCode();
        result = 31 * result + button.hashCode();
        result = 31 * result + caption1.hashCode();
        result = 31 * result + caption2.hashCode();
        result = 31 * result + caption3.hashCode();
        return result;
    }

    /**
     * Prints every field as name=value, in declaration order, inside Typography(...).
     */
    public final String toString() {
        return "Typography(display1=" + display1 + ", display2=" + display2 + ", display3="
                + display3 + ", title1=" + title1 + ", title2=" + title2 + ", title3=" + title3
                + ", body1=" + body1 + ", body2=" + body2 + ", button=" + button
                + ", caption1=" + caption1 + ", caption2=" + caption2 + ", caption3=" + caption3
                + ")";
    }
}
