/*
 * Resumption state for EncryptionStatusModel.recover. invokeSuspend stores the resumed value in
 * result, sets the sign bit of label and calls recover again, with null as the first argument and
 * itself as the continuation, so the saved label picks the step.
 */
package app.verification;

public final class ResultContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public Object result;
    public final EncryptionStatusModel owner;

    public ResultContinuation(EncryptionStatusModel encryptionStatusModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = encryptionStatusModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks this call as a resumption of the suspended call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.recover(null, this);
    }
}
