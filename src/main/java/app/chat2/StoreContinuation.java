/*
 * Holds the suspended state of ClaimViewModel.verifyClaim, a static method called with the view
 * model as its first argument. Each resume stores the result, marks the label and re-enters
 * verifyClaim with itself as the continuation.
 */
package app.chat2;

public final class StoreContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final ClaimViewModel MM_OK;
    public Object result;
    public int rowsAffected;

    public StoreContinuation(ClaimViewModel claimViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.MM_OK = claimViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumed call for the state machine.
        this.rowsAffected |= 1 << 31;
        return ClaimViewModel.verifyClaim(this.MM_OK, null, this);
    }
}
