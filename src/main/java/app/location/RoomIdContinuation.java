/*
 * Resume record for BitmapCache.loadBitmap that keeps a roomId with result and label.
 * invokeSuspend saves the resumed value, sets label's top bit and calls loadBitmap on the same
 * cache with this object.
 */
package app.location;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RoomIdContinuation extends ContinuationImpl {
    public String roomId;
    public Object result;
    public int label;
    public final BitmapCache cache;

    public RoomIdContinuation(BitmapCache markerCache, ContinuationImpl continuation) {
        super(continuation);
        this.cache = markerCache;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.cache.loadBitmap(null, this);
    }
}
