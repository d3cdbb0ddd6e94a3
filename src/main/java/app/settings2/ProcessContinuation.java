/*
 * Resumes AssistantSettingsStore.processUpdate. invokeSuspend stores the result, sets the sign bit
 * of label to flag a resumption, and calls processUpdate again with a null argument and this
 * continuation.
 */
package app.settings2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProcessContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AssistantSettingsStore store;

    public ProcessContinuation(AssistantSettingsStore assistantSettingsStore, ContinuationImpl continuation) {
        super(continuation);
        this.store = assistantSettingsStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.store.processUpdate(null, this);
    }
}
