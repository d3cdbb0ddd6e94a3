/*
 * Holds the resumption state of a suspended RoomTimelineViewModel.profileExists call and re-enters
 * that method with a null argument and itself when resumed.
 */
package app.timeline;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final RoomTimelineViewModel this$0;

    public GetContinuation(RoomTimelineViewModel roomTimelineViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = roomTimelineViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only the sign bit and keeps the low bits, so label 1 becomes Integer.MIN_VALUE + 1.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.profileExists(null, this);
    }
}
