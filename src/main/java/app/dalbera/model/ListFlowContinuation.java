/*
 * Suspension frame for HandleChangeStore.findLatestTimestamp, keeping an item list and a mutex
 * across suspension; resuming stores the result, sets state's sign bit and calls it with null and
 * this frame.
 */
package app.dalbera.model;

import java.util.List;

public final class ListFlowContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public List items;
    public kotlinx.coroutines.sync.Mutex flow;
    public Object result;
    public int state;
    public final HandleChangeStore owner;

    public ListFlowContinuation(HandleChangeStore owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return owner.findLatestTimestamp(null, this);
    }
}
