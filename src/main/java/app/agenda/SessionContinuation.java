/*
 * Resume frame for WorkViewModel.loadWork, with an extra WorkViewModel field. invokeSuspend saves
 * the resumed value, sets the top bit of label, and re-enters loadWork on the owner with itself.
 */
package app.agenda;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation de WorkViewModel.loadWork. */
public final class SessionContinuation extends ContinuationImpl {
    public int label;

    public Object result;

    public WorkViewModel session;

    public final WorkViewModel owner;

    public SessionContinuation(WorkViewModel store, ContinuationImpl continuation) {
        super(continuation);
        this.owner = store;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= 0x80000000;
        return owner.loadWork(this);
    }
}
