/*
 * Suspension state for HandleCache.claimHandle. When resumed, it stores the resume result and sets
 * the label's sign bit to mark a resumption. It then calls claimHandle again with a null first
 * argument and itself.
 */
package app.dalbera.model;

import app.api.model.ServerFailure;

public final class ResolveContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final HandleCache owner;

    public ResolveContinuation(HandleCache cache, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = cache;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws ServerFailure {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.claimHandle(null, this);
    }
}
