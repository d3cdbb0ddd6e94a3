/*
 * Continuation for MatrixStickerApi.withTokenRetry: invokeSuspend keeps the resumed value in
 * result, flags resultState, and re-enters withTokenRetry with a null first argument and this
 * object.
 */
package app.stickers;

public final class HandleContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public kotlin.coroutines.jvm.internal.SuspendLambda flow;
    public Object result;
    /**
     * Shares one int between the resume point and the sign-bit flag that invokeSuspend sets.
     */
    public int resultState;
    public final MatrixStickerApi api;

    public HandleContinuation(MatrixStickerApi matrixStickerApi, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.api = matrixStickerApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the call as a resumption.
        this.resultState |= Integer.MIN_VALUE;
        return this.api.withTokenRetry(null, this);
    }
}
