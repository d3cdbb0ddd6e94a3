/*
 * Continuation for InviteStore.readLinksAndNotes that holds a read callback, a state value and the
 * label s while suspended.
 */
package app.invites;

public final class RemoveContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public kotlinx.coroutines.sync.Mutex read;
    public int state;
    public Object result;
    public int s;
    public final InviteStore store;

    public RemoveContinuation(InviteStore inviteStore, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.store = inviteStore;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.s |= Integer.MIN_VALUE;
        // Re-enters readLinksAndNotes with this object, which carries the saved result and label.
        return this.store.readLinksAndNotes(this);
    }
}
