/*
 * Keeps acceptInvite's progress between suspensions: the invite being handled, the last result,
 * the step label, and the InvitesViewModel whose method it resumes.
 */
package app.invites2;

import app.api.model.Invite;

public final class EmitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Invite invite;
    public Object result;
    public int label;
    public final InvitesViewModel this$0;

    public EmitContinuation(InvitesViewModel invitesViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = invitesViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        // Re-enters acceptInvite with this object, so the view model continues from the stored
        // label; the invite argument is passed as null.
        return this.this$0.acceptInvite(null, this);
    }
}
