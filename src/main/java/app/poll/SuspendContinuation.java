/*
 * Continuation for PollsTimelineController.paginateBackwards. On resume it stores the result, sets
 * the sign bit of label and calls paginateBackwards again with itself, so that call continues from
 * the saved label.
 */
package app.poll;

public final class SuspendContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public Object result;
    public int label;
    public final PollsTimelineController owner;

    public SuspendContinuation(PollsTimelineController controller, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = controller;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.paginateBackwards(this);
    }
}
