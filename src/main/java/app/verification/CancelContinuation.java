/*
 * Holds the paused state of SessionVerificationModel.waitForController. invokeSuspend stores the
 * value the call resumed with in result, sets the sign bit of label and calls waitForController
 * again with itself, so that method can pick up from its saved label and fields.
 */
package app.verification;

public final class CancelContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int savedIndex;
    public int savedCount;
    public int label;
    public Object result;
    public final SessionVerificationModel owner;

    public CancelContinuation(SessionVerificationModel sessionVerificationModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = sessionVerificationModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks this call as a resumption of the suspended call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.waitForController(this);
    }
}
