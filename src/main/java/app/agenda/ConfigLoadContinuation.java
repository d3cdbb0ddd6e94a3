/*
 * Resume frame for WorkViewModel.runOrNull. invokeSuspend saves the resumed value, marks the sign
 * bit of label, and calls runOrNull again on the owner with a null first argument and itself.
 */
package app.agenda;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation de WorkViewModel.runOrNull. */
public final class ConfigLoadContinuation extends ContinuationImpl {
    public int label;

    public Object result;

    public final WorkViewModel owner;

    public ConfigLoadContinuation(WorkViewModel store, ContinuationImpl continuation) {
        super(continuation);
        this.owner = store;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= 0x80000000;
        return owner.runOrNull(null, this);
    }
}
