/*
 * Keeps text and row for RoomTimelineViewModel.resolveReplyTarget across suspensions; on resume it
 * stores the result, sets the sign bit of label while keeping its lower bits, and calls
 * resolveReplyTarget again with null arguments and this object.
 */
package app.timeline;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation state for RoomTimelineViewModel.resolveReplyTarget.
 */
public final class RoomSuspendContinuation extends ContinuationImpl {
    public String text;
    public TimelineRow row;
    public Object result;
    public int label;
    public final RoomTimelineViewModel viewModel;

    public RoomSuspendContinuation(RoomTimelineViewModel RoomMainViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = RoomMainViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.resolveReplyTarget(null, null, this);
    }
}
