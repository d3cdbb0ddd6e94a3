/*
 * Suspension frame for RoomListStore.refresh, holding its label and the value it resumes with.
 */
package app.chat3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProfileContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final RoomListStore owner;

    public ProfileContinuation(RoomListStore roomListStore, ContinuationImpl continuation) {
        super(continuation);
        this.owner = roomListStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label is set, so 2 becomes -2147483646, before refresh is called again
        // with this frame.
        this.label |= Integer.MIN_VALUE;
        return this.owner.refresh(this);
    }
}
