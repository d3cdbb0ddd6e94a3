package app.api.model;

import coroutines.Continuation;
import internal.ContinuationImpl;

/**
 * Resume state for BipeApiKt.uploadPhoto. Re-entry can propagate a BipeException.
 */
public final class UploadPhotoContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public UploadPhotoContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) throws BipeException {
        this.result = result;
        // Flag the continuation as resumed before re-entering the suspend function.
        this.label |= 0x80000000;
        // The continuation goes in the third argument position here, not the last one.
        return BipeApiKt.uploadPhoto(null, null, this, null, null);
    }
}
