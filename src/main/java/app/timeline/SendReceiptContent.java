/*
 * Defers a BannerKt.showAnimatedInvite call with a visibility flag, a nullable timestamp, a click
 * callback and a modifier. Both switch branches make the same call with the constant 1 passed
 * through k2.b_2.G, so variant does not change the outcome.
 */
package app.timeline;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SendReceiptContent implements Function2 {
    public final int variant;
    public final boolean visible;
    /**
     * The Long is boxed, so null can be stored and handed on as it is.
     */
    public final Long timestamp;
    public final Function0 onClick;
    public final w2.r_2 modifier;

    public SendReceiptContent(boolean visible, Long timestamp, Function0 onClick, w2.r_2 modifier, int changed, int variant) {
        this.variant = variant;
        this.visible = visible;
        this.timestamp = timestamp;
        this.onClick = onClick;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        k2.r_2 composer = (k2.r_2) obj;
        ((Number) obj2).intValue();
        switch (this.variant) {
            case 0:
                BannerKt.showAnimatedInvite(this.visible, this.timestamp, this.onClick, this.modifier, composer, k2.b_2.G(1));
                return Unit.INSTANCE;
            default:
                BannerKt.showAnimatedInvite(this.visible, this.timestamp, this.onClick, this.modifier, composer, k2.b_2.G(1));
                return Unit.INSTANCE;
        }
    }
}
