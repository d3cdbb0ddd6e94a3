/*
 * Carries the suspended state of InviteRepository.throttledRefresh, keeping a timestamp and a
 * previous InviteRepository across resumptions.
 */
package app.chat3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TimestampContinuation extends ContinuationImpl {
    public long timestamp;
    public final /* synthetic */ InviteRepository this$0;
    public InviteRepository previousOwner;
    public Object result;
    public int stateBits;

    public TimestampContinuation(InviteRepository inviteRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = inviteRepository;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of stateBits and re-enters throttledRefresh with 0L and this
        // continuation.
        this.stateBits |= Integer.MIN_VALUE;
        return this.this$0.throttledRefresh(0L, this);
    }
}
