/*
 * Continuation for NativeInviteStore.readLocked that keeps the store, a callback, a state value
 * and the resume label between suspensions.
 */
package app.invites;

public final class ReadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public kotlinx.coroutines.sync.Mutex nativeStore;
    public int state;
    public Object result;
    public int label;
    public final NativeInviteStore store;

    public ReadContinuation(NativeInviteStore store, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.store = store;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit marks resumption while the lower label bits stay intact.
        this.label |= Integer.MIN_VALUE;
        return this.store.loadInvites(this);
    }
}
