/*
 * Calls one of two composable functions again with values captured at construction, using the
 * composer and Integer handed to invoke. The constructor chosen fixes variant, and variant decides
 * how the shared fields are read: variant 0 forwards to MessageActionsKt.showPanel, variant 1 to
 * AppScreens.ToggleOption. argument and callback are stored under general types and cast back in
 * invoke, so they only match the constructor that set them.
 */
package app.timeline;

import app.chat2.AppScreens;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambda with two variants: variant 0 re-invokes showPanel, variant 1 re-invokes AppScreens.ToggleOption.
 */
public final class ComposableInvoker implements Function2 {
    public final int variant;
    public final int number;
    public final Object argument;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final boolean thirdFlag;
    public final Function callback;
    public final int flags;

    public ComposableInvoker(int number, String str, boolean firstFlag, boolean secondFlag, boolean thirdFlag, Function0<Unit> function0, int flags) {
        this.variant = 1;
        this.number = number;
        this.argument = str;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.callback = function0;
        this.flags = flags;
    }

    /**
     * In this variant number is the value combined with 1 and passed through k2.b_2.G, while flags
     * is passed on unchanged as the last argument.
     */
    public ComposableInvoker(boolean firstFlag, boolean secondFlag, w2.r_2 modifier, boolean thirdFlag, s2.c_2 content, int number, int flags) {
        this.variant = 0;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.argument = modifier;
        this.thirdFlag = thirdFlag;
        this.callback = content;
        this.number = number;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.variant) {
            case 0:
                k2.r_2 composer = (k2.r_2) p1;
                ((Integer) p2).getClass();
                int i = k2.b_2.G(this.number | 1);
                MessageActionsKt.showPanel(this.firstFlag, this.secondFlag, (w2.r_2) this.argument, this.thirdFlag, (s2.c_2) this.callback, composer, i, this.flags);
                return Unit.INSTANCE;
            default:
                k2.r_2 composer2 = (k2.r_2) p1;
                ((Integer) p2).getClass();
                int i2 = k2.b_2.G(this.flags | 1);
                AppScreens.ToggleOption(this.number, (String) this.argument, this.firstFlag, this.secondFlag, this.thirdFlag, (Function0) this.callback, composer2, i2);
                return Unit.INSTANCE;
        }
    }
}
