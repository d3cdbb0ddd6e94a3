package app.stickers;

public final class LoadContinuation extends pe.c_2 {
    public String savedText;
    public Object value;
    public int resultState;
    public final MatrixStickerApi api;

    public LoadContinuation(MatrixStickerApi matrixStickerApi, pe.c_2 continuation) {
        super(continuation);
        this.api = matrixStickerApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // resultState acts as the label here. The resumed value goes into value before
        // getRoomStickerPacks is re-entered with this frame.
        this.value = obj;
        // Sign bit marks the call as a resumption.
        this.resultState |= Integer.MIN_VALUE;
        return MatrixStickerApi.getRoomStickerPacks(this.api, null, null, this);
    }
}
