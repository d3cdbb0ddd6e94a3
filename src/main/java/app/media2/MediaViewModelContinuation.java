package app.media2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspension frame for RoomTimelineHolder.paginateBackwards. It keeps the holder so the call
 * resumes on the same instance.
 */
public final class MediaViewModelContinuation extends ContinuationImpl {
    public final RoomTimelineHolder holder;
    public Object result;
    public int label;

    public MediaViewModelContinuation(RoomTimelineHolder roomTimelineHolder, ContinuationImpl continuation) {
        super(continuation);
        this.holder = roomTimelineHolder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the resumption bit, then re-enters paginateBackwards on the saved holder.
        this.label |= Integer.MIN_VALUE;
        return this.holder.paginateBackwards(this);
    }
}
