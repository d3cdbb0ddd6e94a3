/*
 * Clears a Boolean state through setBoolValue and then passes a held string to a one-argument
 * callback; both ids run the same code.
 */
package app.invites2;

import kotlin.Unit;

import androidx.compose.runtime.MutableState;

public final class InvokeCallbackAction implements kotlin.jvm.functions.Function0 {
    public final int $r8$classId;
    public final kotlin.jvm.functions.Function1 f$0;
    public final String f$1;
    public final MutableState f$2;

    public InvokeCallbackAction(kotlin.jvm.functions.Function1 callback, String str, MutableState mutableState, int i) {
        this.$r8$classId = i;
        this.f$0 = callback;
        this.f$1 = str;
        this.f$2 = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                // The flag is cleared before the callback runs, so it is already false even if the
                // callback throws.
                InvitesScreenKt.setBoolValue(this.f$2, false);
                this.f$0.invoke(this.f$1);
                return Unit.INSTANCE;
            default:
                InvitesScreenKt.setBoolValue(this.f$2, false);
                this.f$0.invoke(this.f$1);
                return Unit.INSTANCE;
        }
    }
}
