/*
 * Adapts a pinned-banner composable call to a two-argument Kotlin function: the constructor
 * captures an AccountSession, a text and a callback, and invoke passes them with the incoming
 * composer to BannerKt.showPinnedBanner, then returns Unit.
 */
package app.timeline;

import app.matrix.AccountSession;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ActionLambda implements Function2 {
    public final String text;
    public final Function1 callback;
    public final int variant;
    public final AccountSession onAction;

    public ActionLambda(AccountSession accountSession, String str, Function1 function1, int i, int i2) {
        this.variant = i2;
        this.onAction = accountSession;
        this.text = str;
        this.callback = function1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        k2.r_2 composer = (k2.r_2) obj;
        ((Integer) obj2).intValue();
        // Both branches make the identical call with flags from k2.b_2.G(1), so the variant value
        // does not change what is rendered.
        switch (i) {
            case 0:
                int iUpdateChangedFlags = k2.b_2.G(1);
                BannerKt.showPinnedBanner(this.onAction, this.text, this.callback, composer, iUpdateChangedFlags);
                break;
            default:
                int iUpdateChangedFlags2 = k2.b_2.G(1);
                BannerKt.showPinnedBanner(this.onAction, this.text, this.callback, composer, iUpdateChangedFlags2);
                break;
        }
        return Unit.INSTANCE;
    }
}
