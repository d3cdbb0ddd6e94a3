/*
 * Continuation for InviteStore.updateContents that saves the onComplete and action functions, a
 * read callback, state, flag and label s across suspensions.
 */
package app.invites;

public final class UpdateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public kotlin.jvm.functions.Function1 onComplete;
    public kotlinx.coroutines.sync.Mutex read;
    public kotlin.jvm.functions.Function1 action;
    public int state;
    public int flag;
    public Object result;
    public int s;
    public final InviteStore store;

    public UpdateContinuation(InviteStore store, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.store = store;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.s |= Integer.MIN_VALUE;
        // Resumes updateContents with this object after setting the top bit of s.
        return this.store.updateContents(null, this);
    }
}
