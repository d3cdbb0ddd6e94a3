/*
 * Resumable state for a suspending EventCollector.collect call, keeping its result, step label,
 * RoomFacts and view model between suspensions.
 */
package app.timeline;

import app.dispatch2.EventCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ComposeContinuation2 extends ContinuationImpl {
    public final EventCollector collector;
    public Object result;
    public int label;
    public RoomFacts facts;
    public RoomTimelineViewModel viewModel;

    public ComposeContinuation2(EventCollector eventCollector, Continuation continuation) {
        super(continuation);
        this.collector = eventCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the state machine as resumed.
        this.label |= Integer.MIN_VALUE;
        // Re-enters collect with this object so it resumes from the saved label instead of
        // starting over.
        return this.collector.collect(this);
    }
}
