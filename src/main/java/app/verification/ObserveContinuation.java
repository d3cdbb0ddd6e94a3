/*
 * Resumption state for SessionVerificationModel.restartSession. invokeSuspend records the resumed
 * value in result, flags label with the sign bit and calls restartSession again with itself, so
 * the method continues from the step saved in label.
 */
package app.verification;

public final class ObserveContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public Object result;
    public final SessionVerificationModel owner;

    public ObserveContinuation(SessionVerificationModel sessionVerificationModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = sessionVerificationModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks this call as a resumption of the suspended call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.restartSession(this);
    }
}
