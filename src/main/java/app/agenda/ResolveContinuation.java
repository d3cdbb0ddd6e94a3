/*
 * Resume point for MemberSessionManager.fetchGrant. It records the resumed value, updates label
 * and calls the static fetchGrant with owner, two nulls and itself. The source and target fields
 * carry AccountSession values across suspension but are not written here.
 */
package app.agenda;

import app.matrix.AccountSession;

public final class ResolveContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public AccountSession source;
    public AccountSession target;
    public Object result;
    public int label;
    public final MemberSessionManager owner;

    public ResolveContinuation(MemberSessionManager owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the state machine as resumed
        this.label |= Integer.MIN_VALUE;
        return MemberSessionManager.fetchGrant(this.owner, null, null, this);
    }
}
