/*
 * Resets one MutableState, then starts an UpdateContinuation through b0_2.y with the z_2 value,
 * the InvitesViewModel, the Invite and the other state. The id picks both the reset value and the
 * UpdateContinuation id, in inverted form: 0 writes null and passes 1, while any other id writes
 * FALSE and passes 0.
 */
package app.invites2;

import app.api.model.Invite;

import kotlin.Unit;

import jf.b0_2;
import kotlinx.coroutines.CoroutineScope;

import androidx.compose.runtime.MutableState;

public final class LaunchOnceAction implements kotlin.jvm.functions.Function0 {
    public final int $r8$classId;
    public final z_2 f$0;
    public final MutableState f$1;
    public final InvitesViewModel f$2;
    public final Invite f$3;
    public final MutableState f$4;

    public LaunchOnceAction(int i, z_2 coroutineScope, MutableState mutableState, MutableState mutableState2, Invite invite, InvitesViewModel invitesViewModel) {
        this.$r8$classId = i;
        this.f$0 = coroutineScope;
        this.f$1 = mutableState;
        this.f$2 = invitesViewModel;
        this.f$3 = invite;
        this.f$4 = mutableState2;
    }

    @Override
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                // The reset is done first, inside invoke itself, before b0_2.y receives the
                // UpdateContinuation.
                this.f$1.setValue(null);
                // f$4, not f$1, is handed to the UpdateContinuation, together with null and id 1.
                b0_2.y(this.f$0, null, new UpdateContinuation(this.f$2, this.f$3, this.f$4, null, 1), 3);
                return Unit.INSTANCE;
            default:
                this.f$1.setValue(Boolean.FALSE);
                b0_2.y(this.f$0, null, new UpdateContinuation(this.f$2, this.f$3, this.f$4, null, 0), 3);
                return Unit.INSTANCE;
        }
    }
}
