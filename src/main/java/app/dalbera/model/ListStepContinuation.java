/*
 * Suspension state for HandleCache.flushPending. It keeps the list being processed, the last
 * resume result and the state label. When resumed, it sets the label's sign bit to mark a
 * resumption and re-enters flushPending with itself.
 */
package app.dalbera.model;

import java.util.List;

public final class ListStepContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public List items;
    public Object result;
    public int label;
    public final HandleCache owner;

    public ListStepContinuation(HandleCache cache, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = cache;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return HandleCache.flushPending(this.owner, this);
    }
}
