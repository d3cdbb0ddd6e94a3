/*
 * Suspension frame for BipeListStore.refresh, keeping a long offset, an iterator and the ListType
 * across suspension; resuming stores the result, sets state's sign bit and calls refresh with 0L
 * and this frame.
 */
package app.dalbera.model;

import chat.bipe.core.ListType;

import java.util.Iterator;

public final class ListLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public long offset;
    public Iterator items;
    public ListType listType;
    public Object result;
    public int state;
    public final BipeListStore owner;

    public ListLoadContinuation(BipeListStore owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return owner.refresh(0L, this);
    }
}
