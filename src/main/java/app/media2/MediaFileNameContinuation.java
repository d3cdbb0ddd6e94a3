package app.media2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspension frame for MediaCacheKt.resolveFileName. The name, extension and index survive across
 * its suspension points.
 */
public final class MediaFileNameContinuation extends ContinuationImpl {
    public String name;
    public String extension;
    public int index;
    public Object result;
    public int label;

    public MediaFileNameContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the frame as resumed, then re-enters resolveFileName with null arguments and this
        // frame.
        this.label |= Integer.MIN_VALUE;
        return MediaCacheKt.resolveFileName(null, null, 0, this);
    }
}
