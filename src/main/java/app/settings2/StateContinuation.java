/*
 * Continuation for the suspending SessionsViewModel.dismissSession call. On resumption it saves
 * the result, marks the label and calls dismissSession again with itself, so the call continues
 * from its saved state.
 */
package app.settings2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateContinuation extends ContinuationImpl {
    public int label;
    public final SessionsViewModel this$0;
    public Object result;

    public StateContinuation(SessionsViewModel sessionsViewModel, Continuation continuation) {
        super(continuation);
        this.this$0 = sessionsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags a resumption so the suspend function continues its state machine.
        this.label |= Integer.MIN_VALUE;
        // Null is passed as the first argument because the state needed after resuming is held in
        // this continuation.
        return this.this$0.dismissSession(null, this);
    }
}
