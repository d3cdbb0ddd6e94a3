/*
 * Carries the suspended state of InviteRepository.refreshInvitesState, keeping the flow field of
 * type mf.o0_2 across resumptions.
 */
package app.chat3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateContinuation extends ContinuationImpl {
    public mf.o0_2 flow;
    public final /* synthetic */ InviteRepository this$0;
    public Object result;
    public int stateBits;

    public StateContinuation(InviteRepository inviteRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = inviteRepository;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of stateBits, then re-enters refreshInvitesState with this
        // continuation as its only argument.
        this.stateBits |= Integer.MIN_VALUE;
        return this.this$0.refreshInvitesState(this);
    }
}
