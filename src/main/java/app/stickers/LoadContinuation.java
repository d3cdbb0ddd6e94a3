/*
 * Continuation for MatrixStickerApi.fetchRoomStickerPacks: invokeSuspend keeps the resumed value,
 * flags resultState as a resumption, and re-enters fetchRoomStickerPacks with two null arguments
 * and this object.
 */
package app.stickers;

public final class LoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    /**
     * A String slot kept on this continuation alongside value and resultState.
     */
    public String savedText;
    public Object value;
    public int resultState;
    public final MatrixStickerApi api;

    public LoadContinuation(MatrixStickerApi matrixStickerApi, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.api = matrixStickerApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // Sign bit marks the call as a resumption.
        this.resultState |= Integer.MIN_VALUE;
        return this.api.fetchRoomStickerPacks(null, null, this);
    }
}
