/*
 * Suspension frame for MediaCacheKt.loadCachedMedia, keeping the message, source key, name and
 * index between resumptions.
 */
package app.media2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MediaCacheLoadContinuation extends ContinuationImpl {
    public MediaMessage message;
    public MediaSourceKey source;
    public String name;
    public int index;
    public Object result;
    public int label;

    public MediaCacheLoadContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit in label marks a resumption, so the re-entered call continues from its
        // saved step with this frame.
        this.label |= Integer.MIN_VALUE;
        return MediaCacheKt.loadCachedMedia(null, null, 0, this);
    }
}
