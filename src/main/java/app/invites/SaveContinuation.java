/*
 * Continuation for NativeInviteStore.storeInvites that keeps the invites set and its store across
 * a suspension.
 */
package app.invites;

import java.util.Set;

public final class SaveContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Set invites;
    public Object result;
    public int label;
    public final NativeInviteStore store;

    public SaveContinuation(NativeInviteStore store, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.store = store;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        // Resuming re-enters storeInvites on the same store, with this object carrying the saved
        // result and label.
        return this.store.importEarlierStore(null, this);
    }
}
