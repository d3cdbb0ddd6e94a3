/*
 * Resumable state for RoomTimelineViewModel.joinRoomByAlias, holding only its result and step
 * label.
 */
package app.timeline;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateContinuation extends ContinuationImpl {
    public final RoomTimelineViewModel viewModel;
    public Object result;
    public int label;

    public StateContinuation(RoomTimelineViewModel roomTimelineViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = roomTimelineViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the state machine as resumed.
        this.label |= Integer.MIN_VALUE;
        RoomTimelineViewModel roomTimelineViewModel = this.viewModel;
        // Re-enters joinRoomByAlias with this object, so the call resumes at the saved step rather
        // than starting over.
        return roomTimelineViewModel.joinRoomByAlias(this);
    }
}
