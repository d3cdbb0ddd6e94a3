package app.verification;

/**
 * Continuation state for checkDevicesToVerify; each resumption re-enters that static method with
 * this object as the continuation.
 */
public final class StartContinuation extends pe.c_2 {
    public int label;
    public Object result;
    public final EncryptionStatusModel owner;

    public StartContinuation(EncryptionStatusModel encryptionStatusModel, pe.c_2 continuation) {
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
