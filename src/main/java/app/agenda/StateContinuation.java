/*
 * Resumes WorkViewModel.loadProfile after a suspension; previous keeps a WorkViewModel across it,
 * result receives the resumed value and label records where the method picks up.
 */
package app.agenda;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateContinuation extends ContinuationImpl {
    public WorkViewModel previous;
    public Object result;
    public int label;
    public final WorkViewModel this$0;

    public StateContinuation(WorkViewModel workViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = workViewModel;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Flag the resumed call so the suspending method reuses this frame.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadProfile(this);
    }
}
