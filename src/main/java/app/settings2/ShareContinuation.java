/*
 * Resumes SessionsViewModel.load by storing the incoming value and setting the sign bit of flags.
 * It then calls the static load with the captured view model and this continuation.
 */
package app.settings2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation holding the locals of `SessionsViewModel.load` across suspension points.
public final class ShareContinuation extends ContinuationImpl {
    public final SessionsViewModel viewModel;
    public int flags;
    public Object result;
    /**
     * owner is separate from viewModel; invokeSuspend always passes viewModel, never owner.
     */
    public SessionsViewModel owner;

    public ShareContinuation(SessionsViewModel sessionsViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = sessionsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        SessionsViewModel sessionsViewModel = this.viewModel;
        return SessionsViewModel.load(sessionsViewModel, this);
    }
}
