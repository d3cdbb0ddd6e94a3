/*
 * Resumes MemberSessionManager.closeSession when woken: invokeSuspend keeps the incoming result,
 * ORs Integer.MIN_VALUE into label, and calls closeSession again with a null first argument and
 * this object as continuation.
 */
package app.agenda;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import ui.callbacks.Callback;

public final class LoadNameContinuation extends ContinuationImpl {
    public String sessionId;
    public Callback callback;
    public int attempt;
    public Object result;
    public int label;
    public final MemberSessionManager manager;

    public LoadNameContinuation(MemberSessionManager manager, ContinuationImpl continuation) {
        super(continuation);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.manager.closeSession(null, this);
    }
}
