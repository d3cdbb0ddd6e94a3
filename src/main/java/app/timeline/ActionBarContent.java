/*
 * Wraps one of two composable calls in a two-argument function so it can be invoked later with a
 * composer and an int. The constructor used fixes variant. The (long, Function0, ...) form calls
 * BannerKt.JumpToDateRow. The (String, ...) form calls AppScreens.StyledText. Each call gets the
 * stored modifier, value and defaultMask, plus changed | 1 passed through k2.b_2.G.
 */
package app.timeline;

import app.chat2.AppScreens;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionBarContent implements Function2 {
    public final int variant;
    /**
     * Holds the Function0 in variant 0 and the String in variant 1, and invoke casts it back
     * according to variant.
     */
    public final Object argument;
    public final int defaultMask;
    public final w2.r_2 modifier;
    public final int changed;
    public final long value;

    public ActionBarContent(long j, Function0 function0, w2.r_2 modifier, int i, int i2) {
        this.variant = 0;
        this.value = j;
        this.argument = function0;
        this.modifier = modifier;
        this.changed = i;
        this.defaultMask = i2;
    }

    public ActionBarContent(String str, w2.r_2 modifier, long j, int i, int i2) {
        this.variant = 1;
        this.argument = str;
        this.modifier = modifier;
        this.value = j;
        this.changed = i;
        this.defaultMask = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                k2.r_2 composer = (k2.r_2) obj;
                ((Number) obj2).intValue();
                // The int argument of invoke is read and discarded. changed | 1 always turns bit 0
                // on, so for example a stored 4 reaches k2.b_2.G as 5.
                BannerKt.JumpToDateRow(this.value, (Function0) this.argument, this.modifier, composer, k2.b_2.G(this.changed | 1), this.defaultMask);
                break;
            default:
                k2.r_2 composer2 = (k2.r_2) obj;
                ((Number) obj2).intValue();
                AppScreens.StyledText((String) this.argument, this.modifier, this.value, composer2, k2.b_2.G(this.changed | 1), this.defaultMask);
                break;
        }
        return Unit.INSTANCE;
    }
}
