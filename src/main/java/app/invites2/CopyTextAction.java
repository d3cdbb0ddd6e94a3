/*
 * Copies an invite's name into one MutableState, with a null name stored as an empty string, and
 * records a second value in another state.
 */
package app.invites2;

import app.api.model.Invite;

import kotlin.Unit;

import androidx.compose.runtime.MutableState;

public final class CopyTextAction implements kotlin.jvm.functions.Function0 {
    public final int $r8$classId;
    public final MutableState f$0;
    public final Invite f$1;
    /**
     * Receives the Invite itself for id 0 but TRUE for any other id, so the value type this state
     * must accept depends on the id.
     */
    public final MutableState f$2;

    /**
     * The invite comes first among the parameters but is stored in f$1, between the two states.
     */
    public CopyTextAction(Invite invite, MutableState mutableState, MutableState mutableState2, int i) {
        this.$r8$classId = i;
        this.f$0 = mutableState;
        this.f$1 = invite;
        this.f$2 = mutableState2;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                Invite invite = this.f$1;
                String str = invite.getName();
                this.f$0.setValue(str == null ? "" : str);
                // Id 0 writes the invite object into the second state only after the name has been
                // set.
                this.f$2.setValue(invite);
                return Unit.INSTANCE;
            default:
                String str3 = this.f$1.getName();
                if (str3 == null) {
                    str3 = "";
                }
                this.f$0.setValue(str3);
                this.f$2.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}
