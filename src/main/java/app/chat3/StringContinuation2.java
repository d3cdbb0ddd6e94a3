/*
 * Carries the suspended state of InviteRepository.computeAvatarHash, with text kept across
 * resumptions.
 */
package app.chat3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StringContinuation2 extends ContinuationImpl {
    public String text;
    public final /* synthetic */ InviteRepository this$0;
    public Object result;
    public int stateBits;

    public StringContinuation2(InviteRepository inviteRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = inviteRepository;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Saves the resume value, sets the sign bit of stateBits and re-enters computeAvatarHash
        // with a null argument and this continuation.
        this.stateBits |= Integer.MIN_VALUE;
        return this.this$0.computeAvatarHash(null, this);
    }
}
