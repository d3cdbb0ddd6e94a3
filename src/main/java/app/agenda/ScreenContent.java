package app.agenda;

/**
 * One class serves four button bodies selected by kind. Kinds 0, 1 and 2 each have their own
 * branch, and every other value takes the default branch.
 */
public final class ScreenContent implements xe.e_2 {
    public final int kind;
    public final k2.a1_2 enabledState;
    public final xe.c_2 onClick;

    public ScreenContent(xe.c_2 onClick, k2.a1_2 state, int i) {
        this.kind = i;
        this.onClick = onClick;
        this.enabledState = state;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        switch (kind) {
            case 0:
                k2.r_2 composer = (k2.r_2) arg0;
                int flags = ((Integer) arg1).intValue();
                // The second argument is true unless the low two bits of flags equal 2. For
                // example, flags 2 gives false and flags 3 gives true. When the call returns
                // false, composer.U() runs instead of the button.
                if (chat.bipe.app.R(flags & 1, (flags & 3) != 2)) {
                    k2.a1_2 state = this.enabledState;
                    // Any non-null value enables the button here. Kinds 1 and 2 instead require
                    // the state to hold a Boolean.
                    boolean enabled = state.getValue() != null;
                    xe.c_2 callback = this.onClick;
                    boolean callbackChanged = composer.f(callback);
                    Object action = composer.O();
                    // the click action is remembered until the callback changes
                    if (callbackChanged || action == k2.m_2.a) {
                        // Case 0 hands the state itself to the action, not the enabled flag
                        // computed above.
                        action = new CatalogFilterAction(callback, state, 2);
                        composer.k0(action);
                    }
                    h2.r7_2.i((xe.a_2) action, null, enabled, null, null, null, AgendaComposables.confirmLabel, composer, 805306368, 506);
                } else {
                    composer.U();
                }
                return je.a0_2.a;
            case 1:
                k2.r_2 composer2 = (k2.r_2) arg0;
                int flags2 = ((Integer) arg1).intValue();
                if (chat.bipe.app.R(flags2 & 1, (flags2 & 3) != 2)) {
                    k2.a1_2 state2 = this.enabledState;
                    // The state must hold a non-null Boolean here, because null throws on
                    // unboxing. The button is enabled while the value is false.
                    boolean enabled2 = !((Boolean) state2.getValue()).booleanValue();
                    xe.c_2 callback2 = this.onClick;
                    boolean callbackChanged2 = composer2.f(callback2);
                    Object action2 = composer2.O();
                    if (callbackChanged2 || action2 == k2.m_2.a) {
                        // CallbackAction kinds 3 and 2 both deliver false to the callback, so
                        // kinds 1 and 2 here differ only in the content slot they pass.
                        action2 = new CallbackAction(3, callback2);
                        composer2.k0(action2);
                    }
                    h2.r7_2.i((xe.a_2) action2, null, enabled2, null, null, null, AgendaComposables.activeLabelStyle, composer2, 805306368, 506);
                } else {
                    composer2.U();
                }
                return je.a0_2.a;
            case 2:
                k2.r_2 composer3 = (k2.r_2) arg0;
                int flags3 = ((Integer) arg1).intValue();
                if (chat.bipe.app.R(flags3 & 1, (flags3 & 3) != 2)) {
                    k2.a1_2 state3 = this.enabledState;
                    boolean enabled3 = !((Boolean) state3.getValue()).booleanValue();
                    xe.c_2 callback3 = this.onClick;
                    boolean callbackChanged3 = composer3.f(callback3);
                    Object action3 = composer3.O();
                    if (callbackChanged3 || action3 == k2.m_2.a) {
                        action3 = new CallbackAction(2, callback3);
                        composer3.k0(action3);
                    }
                    h2.r7_2.i((xe.a_2) action3, null, enabled3, null, null, null, AgendaComposables.HintSlot, composer3, 805306368, 506);
                } else {
                    composer3.U();
                }
                return je.a0_2.a;
            default:
                k2.r_2 composer4 = (k2.r_2) arg0;
                int flags4 = ((Integer) arg1).intValue();
                if (chat.bipe.app.R(flags4 & 1, (flags4 & 3) != 2)) {
                    xe.c_2 callback4 = this.onClick;
                    boolean callbackChanged4 = composer4.f(callback4);
                    Object action4 = composer4.O();
                    if (callbackChanged4 || action4 == k2.m_2.a) {
                        // The default branch never reads enabledState and only forwards it to the
                        // action. Its button is always created with enabled false, and it passes
                        // 510 where the other branches pass 506.
                        action4 = new CatalogFilterAction(callback4, this.enabledState, 5);
                        composer4.k0(action4);
                    }
                    h2.r7_2.i((xe.a_2) action4, null, false, null, null, null, AgendaComposables.dismissLabel, composer4, 805306368, 510);
                } else {
                    composer4.U();
                }
                return je.a0_2.a;
        }
    }
}
