/*
 * Resume frame for BusinessScreensKt.sharePngImage, mirroring the shareSvgImage frame.
 * invokeSuspend saves the resumed value, sets the top bit of label, and calls sharePngImage with
 * three nulls and itself.
 */
package app.agenda;

import android.content.Context;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation de BusinessScreensKt.sharePngImage. */
public final class StorageInitContinuation extends ContinuationImpl {
    public int label;

    public Object result;

    public Context context;

    public StorageInitContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= 0x80000000;
        return BusinessScreensKt.sharePngImage(null, null, null, this);
    }
}
