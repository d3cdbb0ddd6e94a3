/*
 * Continuation for BusinessApi.uploadItemPhoto: on resume it saves the incoming value, sets the
 * sign bit of resumeFlags and calls uploadItemPhoto again, passing itself as the third of five
 * arguments.
 */
package app.api.model;

import app.api.BusinessApi;

public final class ValueContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int resumeFlags;

    public ValueContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeFlags |= Integer.MIN_VALUE;
        return BusinessApi.uploadItemPhoto(null, null, this, null, null);
    }
}
