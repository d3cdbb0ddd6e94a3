/*
 * Continuation frame for TheftRepository.marked, holding nothing beyond label and result.
 * invokeSuspend stores the resumed value and re-enters through the static marked(owner, this)
 * rather than an instance call.
 */
package app.settings2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PromptContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final TheftRepository owner;

    public PromptContinuation(TheftRepository theftRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = theftRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flag the state machine as resumed before re-entering it
        this.label |= Integer.MIN_VALUE;
        return TheftRepository.marked(this.owner, this);
    }
}
