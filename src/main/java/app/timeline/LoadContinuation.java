/*
 * Carries the state of a suspended RoomTimelineViewModel.loadReplyPreview call, with one String
 * slot in L$0, and calls that static method again when resumed.
 */
package app.timeline;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public String L$0;
    public int label;
    public Object result;
    public final RoomTimelineViewModel this$0;

    public LoadContinuation(RoomTimelineViewModel roomTimelineViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = roomTimelineViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is set, and the low bits of label are unchanged.
        this.label |= Integer.MIN_VALUE;
        return RoomTimelineViewModel.loadReplyPreview(this.this$0, this);
    }
}
