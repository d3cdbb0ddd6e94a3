package app.invites2;

public final class ProcessContinuation extends pe.c_2 {
    public Object result;
    public int label;
    public final InvitesViewModel this$0;

    public ProcessContinuation(InvitesViewModel invitesViewModel, pe.c_2 continuation) {
        super(continuation);
        this.this$0 = invitesViewModel;
    }

    /**
     * Re-enters rejectInvite with this object, passing null for both leading arguments.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        return this.this$0.rejectInvite(null, null, this);
    }
}
