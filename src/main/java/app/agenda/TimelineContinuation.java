/*
 * Continuation for WorkNotesManager.openNotesTimeline, which takes only this continuation. The
 * fields keep a body, timeline, channel source and manager across a suspension. Resuming stores
 * the result and calls openNotesTimeline again.
 */
package app.agenda;

import app.channel.ChannelSource;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import org.gallarel.rustcomponents.sdk.Timeline;

public final class TimelineContinuation extends ContinuationImpl {
    public String body;
    public Timeline api;
    public ChannelSource channelSource;
    public WorkNotesManager manager;
    public Object result;
    public int label;
    public final WorkNotesManager this$0;

    public TimelineContinuation(WorkNotesManager notesManager, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = notesManager;
    }

    @Override 
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Marks the call as resumed so it restores its saved state.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.openNotesTimeline(this);
    }
}
