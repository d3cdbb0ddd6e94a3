/*
 * Resumes AssistantSettingsStore.logout. The result is stored, the sign bit of label marks the
 * call as a resumption, and logout is called again with null and this continuation.
 */
package app.settings2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpdateContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AssistantSettingsStore store;

    public UpdateContinuation(AssistantSettingsStore assistantSettingsStore, ContinuationImpl continuation) {
        super(continuation);
        this.store = assistantSettingsStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.store.logout(null, this);
    }
}
