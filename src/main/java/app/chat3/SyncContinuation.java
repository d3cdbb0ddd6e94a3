/*
 * Suspension frame for RoomListStore.lookupString, holding the label and the value it resumes
 * with.
 */
package app.chat3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final RoomListStore owner;

    public SyncContinuation(RoomListStore roomListStore, ContinuationImpl continuation) {
        super(continuation);
        this.owner = roomListStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label is set, so 1 becomes -2147483647, before lookupString is re-entered
        // with a null first argument.
        this.label |= Integer.MIN_VALUE;
        return this.owner.lookupString(null, this);
    }
}
