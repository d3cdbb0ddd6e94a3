/*
 * Supplies one of four Compose content lambdas, picked by kind. Each one hands a remembered
 * action, an enabled flag and a label from AgendaComposables to h2.r7_2.i. Kinds 1 and 2 wrap
 * onClick in CallbackAction kinds 3 and 2, both of which call it with false. Kind 0 and the
 * default wrap onClick with enabledState in CatalogFilterAction, tagged 2 and 5. enabledState sets
 * the enabled flag for kinds 0 to 2, and the default passes false.
 */
package app.agenda;

public final class ScreenContent implements kotlin.jvm.functions.Function2 {
    public final int kind;
    /**
     * Kind 0 reads only whether the value is null. Kinds 1 and 2 cast it to Boolean and unbox it,
     * so for them it must hold a non-null Boolean.
     */
    public final androidx.compose.runtime.MutableState enabledState;
    public final kotlin.jvm.functions.Function1 onClick;

    public ScreenContent(kotlin.jvm.functions.Function1 onClick, androidx.compose.runtime.MutableState state, int i) {
        this.kind = i;
        this.onClick = onClick;
        this.enabledState = state;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        // No case falls through, and every kind other than 0, 1 and 2, negative ones included,
        // takes the default branch.
        switch (kind) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) arg0;
                int flags = ((Integer) arg1).intValue();
                // The second argument is true unless the low two bits of flags equal 2. For
                // example, flags 2 gives false and flags 3 gives true. When the call returns
                // false, composer.skipToGroupEnd() runs instead of the button.
                if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                    androidx.compose.runtime.MutableState state = this.enabledState;
                    // Any non-null value enables kind 0, whatever its type; only null disables it.
                    boolean enabled = state.getValue() != null;
                    kotlin.jvm.functions.Function1 callback = this.onClick;
                    boolean callbackChanged = composer.changed(callback);
                    // On the first composition rememberedValue() returns
                    // Composer.Companion.getEmpty(), so the check below also builds the action the
                    // first time.
                    Object action = composer.rememberedValue();
                    // the click action is remembered until the callback changes
                    if (callbackChanged || action == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        action = new CatalogFilterAction(callback, state, 2);
                        composer.updateRememberedValue(action);
                    }
                    // Kinds 0 to 2 all pass the same two trailing masks, 805306368 and 506.
                    h2.r7_2.i((kotlin.jvm.functions.Function0) action, null, enabled, null, null, null, AgendaComposables.confirmLabel, composer, 805306368, 506);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) arg0;
                int flags2 = ((Integer) arg1).intValue();
                if (composer2.shouldExecute((flags2 & 3) != 2, flags2 & 1)) {
                    androidx.compose.runtime.MutableState state2 = this.enabledState;
                    // Inverts the stored Boolean: true disables the action and false enables it.
                    boolean enabled2 = !((Boolean) state2.getValue()).booleanValue();
                    kotlin.jvm.functions.Function1 callback2 = this.onClick;
                    boolean callbackChanged2 = composer2.changed(callback2);
                    Object action2 = composer2.rememberedValue();
                    if (callbackChanged2 || action2 == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        // CallbackAction kind 3 sends Boolean false to onClick when invoked and
                        // does not capture the state.
                        action2 = new CallbackAction(3, callback2);
                        composer2.updateRememberedValue(action2);
                    }
                    h2.r7_2.i((kotlin.jvm.functions.Function0) action2, null, enabled2, null, null, null, AgendaComposables.activeLabelStyle, composer2, 805306368, 506);
                } else {
                    composer2.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            case 2:
                androidx.compose.runtime.Composer composer3 = (androidx.compose.runtime.Composer) arg0;
                int flags3 = ((Integer) arg1).intValue();
                if (composer3.shouldExecute((flags3 & 3) != 2, flags3 & 1)) {
                    androidx.compose.runtime.MutableState state3 = this.enabledState;
                    boolean enabled3 = !((Boolean) state3.getValue()).booleanValue();
                    kotlin.jvm.functions.Function1 callback3 = this.onClick;
                    boolean callbackChanged3 = composer3.changed(callback3);
                    Object action3 = composer3.rememberedValue();
                    if (callbackChanged3 || action3 == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        // CallbackAction kind 2 also sends false, so kinds 1 and 2 differ only in
                        // their label, activeLabelStyle versus HintSlot.
                        action3 = new CallbackAction(2, callback3);
                        composer3.updateRememberedValue(action3);
                    }
                    h2.r7_2.i((kotlin.jvm.functions.Function0) action3, null, enabled3, null, null, null, AgendaComposables.HintSlot, composer3, 805306368, 506);
                } else {
                    composer3.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composer4 = (androidx.compose.runtime.Composer) arg0;
                int flags4 = ((Integer) arg1).intValue();
                if (composer4.shouldExecute((flags4 & 3) != 2, flags4 & 1)) {
                    // enabledState is not read in this branch; it only goes into
                    // CatalogFilterAction with tag 5.
                    kotlin.jvm.functions.Function1 callback4 = this.onClick;
                    boolean callbackChanged4 = composer4.changed(callback4);
                    Object action4 = composer4.rememberedValue();
                    if (callbackChanged4 || action4 == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        action4 = new CatalogFilterAction(callback4, this.enabledState, 5);
                        composer4.updateRememberedValue(action4);
                    }
                    // enabled is fixed at false, and the last mask is 510 instead of 506, which
                    // sets one extra bit of value 4.
                    h2.r7_2.i((kotlin.jvm.functions.Function0) action4, null, false, null, null, null, AgendaComposables.dismissLabel, composer4, 805306368, 510);
                } else {
                    composer4.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
