package app.media2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspension frame for MediaCacheKt.saveMediaAs, carrying the message and target name across
 * suspension.
 */
public final class MediaSaveAsContinuation extends ContinuationImpl {
    public MediaMessage message;
    public String name;
    public Object result;
    public int label;

    public MediaSaveAsContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resumption before saveMediaAs is re-entered with this frame.
        this.label |= Integer.MIN_VALUE;
        return MediaCacheKt.saveMediaAs(null, null, this);
    }
}
