/*
 * Resume state for BipeApiKt.fetchProfileOrNull: invokeSuspend saves the delivered value in
 * result, sets label's sign bit, then calls the function again passing null arguments and this
 * continuation.
 */
package app.api.model;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchProfileOrNullContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public FetchProfileOrNullContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flag the continuation as resumed before re-entering the suspend function.
        this.label |= 0x80000000;
        return BipeApiKt.fetchProfileOrNull(null, null, this);
    }
}
