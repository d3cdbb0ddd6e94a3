/*
 * Holds the state of a suspended RoomTimelineViewModel.refreshRoomData call. On resumption it
 * calls that static method again with the view model, a null argument and itself.
 */
package app.timeline;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProcessContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final RoomTimelineViewModel this$0;

    public ProcessContinuation(RoomTimelineViewModel roomTimelineViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = roomTimelineViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return RoomTimelineViewModel.refreshRoomData(this.this$0, null, this);
    }
}
