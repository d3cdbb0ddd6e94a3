/*
 * Continuation for MatrixStickerApi.uploadMedia: invokeSuspend stores the resumed result, flags
 * label as a resumption, and re-enters uploadMedia with four null arguments and this continuation.
 */
package app.stickers;

import java.io.IOException;

public final class UploadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    /**
     * Resume point in the low bits, plus the sign-bit flag that invokeSuspend sets.
     */
    public int label;
    public final MatrixStickerApi api;

    public UploadContinuation(MatrixStickerApi matrixStickerApi, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.api = matrixStickerApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.api.uploadMedia(null, null, null, null, this);
    }
}
