/*
 * Suspension frame for GovbrUploadViewModel.decodeDocument, keeping two MutableStateFlow
 * references across suspension; resuming stores the result, sets state's sign bit and calls
 * decodeDocument with this frame.
 */
package app.dalbera.model;

public final class PairContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public kotlinx.coroutines.flow.MutableStateFlow first;
    public kotlinx.coroutines.flow.MutableStateFlow second;
    public Object result;
    public int state;
    public final GovbrUploadViewModel owner;

    public PairContinuation(GovbrUploadViewModel owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return owner.decodeDocument(this);
    }
}
