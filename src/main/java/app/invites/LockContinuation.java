/*
 * Continuation for NativeInviteStore.withLock that holds the action to run, a callback, a state
 * value and the label while the call is suspended.
 */
package app.invites;

public final class LockContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public kotlin.jvm.functions.Function1 action;
    public kotlinx.coroutines.sync.Mutex nativeStore;
    public int state;
    public Object result;
    public int label;
    public final NativeInviteStore store;

    public LockContinuation(NativeInviteStore store, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.store = store;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the top bit is added, so the step number in the lower bits survives.
        this.label |= Integer.MIN_VALUE;
        return this.store.withDecryptedData(null, this);
    }
}
