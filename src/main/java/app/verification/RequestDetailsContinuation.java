/*
 * Resumption state for SessionVerificationModel.handleEvent, with a details field of type
 * SessionVerificationRequestDetails that the method can keep across a pause. invokeSuspend stores
 * the resumed value in result, sets the sign bit of label and calls handleEvent again, with null
 * as the first argument and itself as the continuation.
 */
package app.verification;

import org.gallarel.rustcomponents.sdk.SessionVerificationRequestDetails;

public final class RequestDetailsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public Object result;
    public final SessionVerificationModel owner;
    public SessionVerificationRequestDetails details;

    public RequestDetailsContinuation(SessionVerificationModel sessionVerificationModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = sessionVerificationModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks this call as a resumption of the suspended call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.handleEvent(null, this);
    }
}
