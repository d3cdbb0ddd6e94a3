package app.media2;

import android.content.Context;

import org.gallarel.rustcomponents.sdk.StoreSizes;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspension frame for CacheSizes.getStorageUsage. It keeps the context and the fetched store
 * sizes between resumptions, along with the CacheSizes instance.
 */
public final class StoreSizesContinuation extends ContinuationImpl {
    public Context context;
    public StoreSizes sizes;
    public Object result;
    public int label;
    public final CacheSizes cacheSizes;

    public StoreSizesContinuation(CacheSizes c, ContinuationImpl continuation) {
        super(continuation);
        this.cacheSizes = c;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Marks the frame as resumed and re-enters getStorageUsage on the saved instance with null
        // arguments.
        return this.cacheSizes.getStorageUsage(null, null, this);
    }
}
