/*
 * Resumes AssistantSettingsStore.setAssistantEnabled. invokeSuspend stores the result, flags a
 * resumption with the sign bit of label, and re-enters with false and this continuation; enabled
 * is not written here.
 */
package app.settings2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ToggleContinuation extends ContinuationImpl {
    public Boolean enabled;
    public Object result;
    public int label;
    public final AssistantSettingsStore store;

    public ToggleContinuation(AssistantSettingsStore assistantSettingsStore, ContinuationImpl continuation) {
        super(continuation);
        this.store = assistantSettingsStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.store.setAssistantEnabled(false, this);
    }
}
