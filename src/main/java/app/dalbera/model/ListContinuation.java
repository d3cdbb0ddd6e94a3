/*
 * Suspension frame for HandleChangeStore.mergeChanges, holding the items and rest lists and a
 * mutex across suspension; resuming stores the result, sets state's sign bit and calls
 * mergeChanges with two nulls and this frame.
 */
package app.dalbera.model;

import java.util.List;

public final class ListContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public List items;
    public kotlinx.coroutines.sync.Mutex flow;
    public Object result;
    public List rest;
    public int state;
    public final HandleChangeStore owner;

    public ListContinuation(HandleChangeStore owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return owner.mergeChanges(null, null, this);
    }
}
