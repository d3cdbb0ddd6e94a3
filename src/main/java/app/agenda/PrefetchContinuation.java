/*
 * Resume frame for WorkViewModel.runSafely. invokeSuspend stores the resumed value, sets the sign
 * bit of label, and re-enters runSafely on the owner with a null first argument and this
 * continuation.
 */
package app.agenda;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation de WorkViewModel.runSafely. */
public final class PrefetchContinuation extends ContinuationImpl {
    public int label;

    public Object result;

    public final WorkViewModel owner;

    public PrefetchContinuation(WorkViewModel store, ContinuationImpl continuation) {
        super(continuation);
        this.owner = store;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= 0x80000000;
        return owner.runSafely(null, this);
    }
}
