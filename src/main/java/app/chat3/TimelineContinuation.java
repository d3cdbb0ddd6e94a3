/*
 * Suspension frame for RoomListStore.loadFavouriteOrder; unlike the other frames here, it accepts
 * any Continuation as its caller, not only a ContinuationImpl.
 */
package app.chat3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TimelineContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final RoomListStore owner;

    public TimelineContinuation(RoomListStore roomListStore, Continuation continuation) {
        super(continuation);
        this.owner = roomListStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label is set before the static loadFavouriteOrder is re-entered with
        // owner and this frame.
        this.label |= Integer.MIN_VALUE;
        return RoomListStore.loadFavouriteOrder(this.owner, this);
    }
}
