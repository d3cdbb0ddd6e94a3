/*
 * Defers one of two composables. Variant 0 calls BannerKt.MessageTime with the stored long and a
 * w2.r_2 value. Variant 1 calls GroupScreensKt.SectionTitle with the stored String and long. The
 * single argument field holds either object, and invoke casts it back according to variant.
 */
package app.timeline;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.room2.GroupScreensKt;

public final class MenuActionLambda implements Function2 {
    public final int variant;
    public final Object argument;
    public final int defaultMask;
    public final long value;

    public MenuActionLambda(long value, w2.r_2 modifier, int changed, int defaultMask) {
        this.variant = 0;
        this.value = value;
        this.argument = modifier;
        this.defaultMask = defaultMask;
    }

    public MenuActionLambda(long value, String text, int changed, int defaultMask) {
        this.variant = 1;
        this.argument = text;
        this.value = value;
        this.defaultMask = defaultMask;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                k2.r_2 composer = (k2.r_2) obj;
                ((Number) obj2).intValue();
                // The int argument of invoke is discarded, and the call gets the constant 1
                // through k2.b_2.G and the stored defaultMask.
                BannerKt.MessageTime(this.value, (w2.r_2) this.argument, composer, k2.b_2.G(1), this.defaultMask);
                break;
            default:
                k2.r_2 composer2 = (k2.r_2) obj;
                ((Number) obj2).intValue();
                GroupScreensKt.SectionTitle((String) this.argument, this.value, composer2, k2.b_2.G(1), this.defaultMask);
                break;
        }
        return Unit.INSTANCE;
    }
}
