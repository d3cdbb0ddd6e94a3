/*
 * Resumes PeerViewModel.findActiveOrder after a suspension, keeping the delivered value in result
 * and the resume point in label; findActiveOrder is re-entered on this$0 with this frame.
 */
package app.agenda;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TaskContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final PeerViewModel this$0;

    public TaskContinuation(PeerViewModel peerViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = peerViewModel;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Flag the resumed call so the suspending method reuses this frame.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.findActiveOrder(this);
    }
}
