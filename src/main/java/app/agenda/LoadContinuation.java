/*
 * Holds the resumption state for MemberSessionManager.removeSession. item, key and suspended hold
 * a session, a string and a flag across a suspension, and invokeSuspend stores the resumed value
 * in result, flags label, then re-enters removeSession with this continuation.
 */
package app.agenda;

import app.matrix.AccountSession;

public final class LoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public AccountSession item;
    public String key;
    public final MemberSessionManager this$0;
    public int label;
    public Object result;
    public boolean suspended;

    public LoadContinuation(MemberSessionManager memberSessionManager, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = memberSessionManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // marks the call as a resumption of this continuation
        this.label |= Integer.MIN_VALUE;
        return this.this$0.removeSession(null, null, false, this);
    }
}
