/*
 * Resume frame for BitmapCache.loadBitmap. invokeSuspend stores the resumed value, flags label,
 * and calls loadBitmap again on the owner with 0 and null as the leading arguments and this object
 * as the continuation.
 */
package app.agenda;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation de BitmapCache.loadBitmap. */
public final class CacheEvictContinuation extends ContinuationImpl {
    public int label;

    public String url;

    public Object result;

    public int size;

    public final BitmapCache owner;

    public CacheEvictContinuation(BitmapCache bitmapCache, ContinuationImpl continuation) {
        super(continuation);
        this.owner = bitmapCache;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= 0x80000000;
        return owner.loadBitmap(0, null, this);
    }
}
