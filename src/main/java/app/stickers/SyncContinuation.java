/*
 * Continuation for MatrixStickerApi.updateStickerPack: invokeSuspend stores the resumed result,
 * flags label, and re-enters updateStickerPack with three null arguments and this continuation.
 */
package app.stickers;

public final class SyncContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    /**
     * Resume point in the low bits; invokeSuspend sets the sign bit before re-entry.
     */
    public int label;
    public final MatrixStickerApi api;

    public SyncContinuation(MatrixStickerApi matrixStickerApi, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.api = matrixStickerApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.api.updateStickerPack(null, null, null, this);
    }
}
