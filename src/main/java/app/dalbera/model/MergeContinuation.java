/*
 * Suspension frame for HandleChangeStore.handleChanges, carrying an index, an iterator, source and
 * item collections, two untyped values, a store and a mutex across suspension.
 */
package app.dalbera.model;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class MergeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object first;
    public kotlinx.coroutines.sync.Mutex flow;
    public int index;
    public Iterator iterator;
    public List items;
    public Object result;
    public Object second;
    public int state;
    public Collection sources;
    public HandleChangeStore store;
    public final HandleChangeStore owner;

    public MergeContinuation(HandleChangeStore owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of state comes before re-entering handleChanges with a null
        // argument and this frame.
        this.state |= Integer.MIN_VALUE;
        return owner.handleChanges(null, this);
    }
}
