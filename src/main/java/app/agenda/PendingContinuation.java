/*
 * Resumes BusinessEditorState.loadSlots after a suspension. The previous field keeps a
 * BusinessEditorState across the suspension, result receives the resumed value, label marks the
 * resume point and this$0 is the instance re-entered.
 */
package app.agenda;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PendingContinuation extends ContinuationImpl {
    public BusinessEditorState previous;
    public Object result;
    public int label;
    public final BusinessEditorState this$0;

    public PendingContinuation(BusinessEditorState businessEditorState, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = businessEditorState;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Flag the resumed call so the suspending method reuses this frame.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadSlots(this);
    }
}
