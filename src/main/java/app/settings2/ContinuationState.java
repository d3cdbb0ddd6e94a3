/*
 * Continuation for the suspending SessionsViewModel.publish call. On resumption it saves the
 * result, marks the label and calls publish again with itself, so publish continues from the state
 * it saved here.
 */
package app.settings2;

import app.model.GuardianState;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationState extends ContinuationImpl {
    public int label;
    public final SessionsViewModel this$0;
    public GuardianState step;
    public Object result;

    public ContinuationState(SessionsViewModel sessionsViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = sessionsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags a resumption so the suspend function continues its state machine.
        this.label |= Integer.MIN_VALUE;
        // Null is passed as the first argument because, on resumption, publish reads its saved
        // state from this continuation.
        return this.this$0.publish(null, this);
    }
}
