package app.stickers;

import java.io.IOException;

public final class UploadContinuation extends pe.c_2 {
    public Object result;
    public int label;
    public final MatrixStickerApi api;

    public UploadContinuation(MatrixStickerApi matrixStickerApi, pe.c_2 continuation) {
        super(continuation);
        this.api = matrixStickerApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws IOException {
        // Re-entering uploadMedia can throw IOException, so this resume path declares it.
        this.result = obj;
        // Sign bit marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        return MatrixStickerApi.uploadMedia(this.api, null, null, null, null, this);
    }
}
