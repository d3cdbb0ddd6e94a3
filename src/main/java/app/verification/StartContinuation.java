/*
 * Resumption state for the static EncryptionStatusModel.checkDevicesToVerify. invokeSuspend saves
 * the resumed value in result, sets the sign bit of label and re-enters that method, passing the
 * owner explicitly and itself as the continuation.
 */
package app.verification;

public final class StartContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public Object result;
    public final EncryptionStatusModel owner;

    public StartContinuation(EncryptionStatusModel encryptionStatusModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = encryptionStatusModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks this call as a resumption of the suspended call.
        this.label |= Integer.MIN_VALUE;
        return EncryptionStatusModel.checkDevicesToVerify(this.owner, this);
    }
}
