package app.timeline;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class KeyContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final RoomTimelineViewModel this$0;

    public KeyContinuation(RoomTimelineViewModel roomTimelineViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = roomTimelineViewModel;
    }

    /**
     * Stores the resumed value, sets the sign bit of label, then calls loadUserProfiles again with
     * this object and a null first argument.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadUserProfiles(null, this);
    }
}
