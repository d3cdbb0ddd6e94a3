/*
 * Carries the suspended state of InviteRepository.runRoomAction between resumptions, with id kept
 * across the suspension.
 */
package app.chat3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class HandleContinuation extends ContinuationImpl {
    public String id;
    public final /* synthetic */ InviteRepository this$0;
    public Object result;
    public int stateBits;

    public HandleContinuation(InviteRepository inviteRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = inviteRepository;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of stateBits before re-entering runRoomAction with null arguments and
        // this continuation.
        this.stateBits |= Integer.MIN_VALUE;
        return this.this$0.runRoomAction(null, null, this);
    }
}
