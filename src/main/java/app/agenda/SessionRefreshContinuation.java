/*
 * Resume frame for WorkViewModel.loadAll, shaped like the loadWork frame. invokeSuspend keeps the
 * resumed value, sets bit 31 of label, and returns whatever loadAll on the owner returns.
 */
package app.agenda;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation de WorkViewModel.loadAll. */
public final class SessionRefreshContinuation extends ContinuationImpl {
    public int label;

    public Object result;

    public WorkViewModel session;

    public final WorkViewModel owner;

    public SessionRefreshContinuation(WorkViewModel store, ContinuationImpl continuation) {
        super(continuation);
        this.owner = store;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= 0x80000000;
        return owner.loadAll(this);
    }
}
