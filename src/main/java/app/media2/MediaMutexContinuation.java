/*
 * Suspension frame for MediaCacheKt.clearCache, holding the mutex reference across suspension.
 */
package app.media2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MediaMutexContinuation extends ContinuationImpl {
    public rf.d_2 mutex;
    public Object result;
    public int label;

    public MediaMutexContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the resumption bit before clearCache is re-entered with this frame.
        this.label |= Integer.MIN_VALUE;
        return MediaCacheKt.clearCache(this);
    }
}
