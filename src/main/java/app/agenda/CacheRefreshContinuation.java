/*
 * Resume frame for ChatAssignment.refreshRooms. invokeSuspend records the resumed value in result,
 * sets the top bit of label, and returns whatever refreshRooms on the captured owner returns.
 */
package app.agenda;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation de ChatAssignment.refreshRooms. */
public final class CacheRefreshContinuation extends ContinuationImpl {
    public int label;

    public Object result;

    public final ChatAssignment owner;

    public CacheRefreshContinuation(ChatAssignment chatAssignment, ContinuationImpl continuation) {
        super(continuation);
        this.owner = chatAssignment;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= 0x80000000;
        return owner.refreshRooms(this);
    }
}
