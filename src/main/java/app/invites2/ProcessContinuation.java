/*
 * Saves rejectInvite's last result and step label across suspensions and resumes it on the
 * InvitesViewModel.
 */
package app.invites2;

public final class ProcessContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final InvitesViewModel this$0;

    public ProcessContinuation(InvitesViewModel invitesViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = invitesViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        // Both ordinary arguments are passed as null; the call resumes from this continuation's
        // label.
        return this.this$0.rejectInvite(null, null, this);
    }
}
