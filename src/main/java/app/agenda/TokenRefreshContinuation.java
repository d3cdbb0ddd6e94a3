/*
 * Resume frame for WorkViewModel.loadReport. invokeSuspend stores the resumed value, sets the sign
 * bit of label, and returns whatever loadReport on the captured owner produces.
 */
package app.agenda;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation de WorkViewModel.loadReport. */
public final class TokenRefreshContinuation extends ContinuationImpl {
    public int label;

    public Object result;

    public final WorkViewModel owner;

    public TokenRefreshContinuation(WorkViewModel store, ContinuationImpl continuation) {
        super(continuation);
        this.owner = store;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= 0x80000000;
        return owner.loadReport(this);
    }
}
