package app.invites2;

import app.api.model.BipeCreatedInvite;

public final class FetchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String text;
    public BipeCreatedInvite state;
    public Object result;
    public int label;
    public final InvitesViewModel this$0;

    public FetchContinuation(InvitesViewModel invitesViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = invitesViewModel;
    }

    /**
     * Resuming re-enters createInvite with this same object, passing null for the first argument;
     * progress lives in label and these fields.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        return this.this$0.createInvite(null, this);
    }
}
