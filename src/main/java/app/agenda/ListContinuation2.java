/*
 * Resumes WorkViewModel.shareWork after a suspension; result receives the value delivered on
 * resume, label marks where the method continues, and this$0 is the view model it re-enters.
 */
package app.agenda;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ListContinuation2 extends ContinuationImpl {
    public Object result;
    public int label;
    public final WorkViewModel this$0;

    public ListContinuation2(WorkViewModel workViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = workViewModel;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Flag the resumed call so the suspending method reuses this frame.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.shareWork(this);
    }
}
