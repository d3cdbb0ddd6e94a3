package app.timeline;

import org.gallarel.rustcomponents.sdk.Timeline;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TimelineContinuation extends ContinuationImpl {
    public Timeline L$0;
    public int I$0;
    public Object result;
    public int label;
    public final RoomTimelineViewModel this$0;

    public TimelineContinuation(RoomTimelineViewModel roomTimelineViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = roomTimelineViewModel;
    }

    /**
     * Stores the resumed value, sets the sign bit of label, and calls loadTimeline again with a
     * null Timeline and this object.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadTimeline((Timeline) null, this);
    }
}
