package app.ui;

import g4.TextStyle;
import h2.Typography;
import k4.FontWeight;

/**
 * Builds the Typography once, in static initialisation, from the base styles. Each style overrides
 * font size and line height, for example 36 and 44.
 */
public abstract class AppTypography {
    public static final Typography typography;

    static {
        TextStyle textStyle2 = j2.f0_2.d;
        TextStyle textStyle22 = j2.f0_2.e;
        TextStyle textStyle23 = j2.f0_2.f;
        TextStyle textStyle24 = j2.f0_2.g;
        TextStyle textStyle25 = j2.f0_2.h;
        TextStyle textStyle26 = j2.f0_2.i;
        TextStyle textStyle27 = j2.f0_2.m;
        TextStyle textStyle28 = j2.f0_2.n;
        TextStyle textStyle29 = j2.f0_2.o;
        TextStyle textStyle210 = j2.f0_2.a;
        TextStyle textStyle211 = j2.f0_2.b;
        TextStyle textStyle212 = j2.f0_2.c;
        TextStyle textStyle213 = j2.f0_2.j;
        TextStyle textStyle214 = j2.f0_2.k;
        TextStyle textStyle215 = j2.f0_2.l;
        FontWeight fontWeight = FontWeight.R;
        FontWeight fontWeight2 = FontWeight.Q;
        // Two styles use buildTextStyle with a negative letter spacing. All others use
        // buildTextStyleWithDefaults. Mask 12 has bit 4 set, so the null weight passed there is
        // replaced. Mask 8 keeps the given weight.
        typography = new Typography(textStyle2, textStyle22, buildTextStyleWithDefaults(textStyle23, 36, 44, fontWeight, 8), buildTextStyle(textStyle24, 34, 41, fontWeight, d0.c_2.G(8589934592L, (float) (-0.01d))), buildTextStyle(textStyle25, 28, 34, fontWeight, d0.c_2.G(8589934592L, (float) (-0.01d))), buildTextStyleWithDefaults(textStyle26, 24, 30, fontWeight2, 8), buildTextStyleWithDefaults(textStyle27, 22, 28, fontWeight2, 8), buildTextStyleWithDefaults(textStyle28, 17, 22, fontWeight2, 8), buildTextStyleWithDefaults(textStyle29, 15, 20, fontWeight2, 8), buildTextStyleWithDefaults(textStyle210, 17, 22, null, 12), buildTextStyleWithDefaults(textStyle211, 15, 20, null, 12), buildTextStyleWithDefaults(textStyle212, 13, 18, null, 12), buildTextStyleWithDefaults(textStyle213, 17, 22, FontWeight.P, 8), buildTextStyleWithDefaults(textStyle214, 13, 18, FontWeight.P, 8), buildTextStyleWithDefaults(textStyle215, 12, 16, FontWeight.P, 8));
    }

    public static final TextStyle buildTextStyle(TextStyle textStyle2, int i, int i2, FontWeight fontWeight, long j) {
        return TextStyle.a(textStyle2, 0L, d0.c_2.u(i), fontWeight, null, j, d0.c_2.u(i2), null, 16646009);
    }

    // With bit 4 set in the mask, the font weight comes from the base style (or the default weight).
    public static TextStyle buildTextStyleWithDefaults(TextStyle textStyle2, int i, int i2, FontWeight fontWeight, int i3) {
        if ((i3 & 4) != 0 && (fontWeight = textStyle2.a.c) == null) {
            fontWeight = FontWeight.O;
        }
        // Letter spacing here is always the same value, whatever the mask.
        return buildTextStyle(textStyle2, i, i2, fontWeight, d0.c_2.G(8589934592L, 0));
    }
}
