/*
 * Resumes MemberSessionManager.restoreSession when woken: the incoming result is stored, the sign
 * bit of label is set without touching its lower bits, and restoreSession runs again with a null
 * first argument and this continuation.
 */
package app.agenda;

import app.matrix.AccountSession;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadMembersContinuation extends ContinuationImpl {
    public AccountSession account;
    public String name;
    public Object result;
    public int label;
    public final MemberSessionManager manager;

    public LoadMembersContinuation(MemberSessionManager manager, ContinuationImpl continuation) {
        super(continuation);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.manager.restoreSession(null, this);
    }
}
