/*
 * Continuation for InviteStore.readContents that keeps a read callback, a state value and its
 * label s across suspensions.
 */
package app.invites;

public final class LoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public kotlinx.coroutines.sync.Mutex read;
    public int state;
    public Object result;
    public int s;
    public final InviteStore store;

    public LoadContinuation(InviteStore inviteStore, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.store = inviteStore;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Here the label field is s; its top bit is set on resume while its lower bits are kept.
        this.s |= Integer.MIN_VALUE;
        return this.store.readContents(this);
    }
}
