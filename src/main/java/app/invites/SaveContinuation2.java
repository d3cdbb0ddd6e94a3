/*
 * Continuation for InviteStore.getGroupLinkPair that keeps the string k and the store while the
 * call is suspended.
 */
package app.invites;

public final class SaveContinuation2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String k;
    public Object result;
    public int label;
    public final InviteStore store;

    public SaveContinuation2(InviteStore store, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.store = store;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit flags a resume and keeps the step bits.
        this.label |= Integer.MIN_VALUE;
        return this.store.getGroupLinkPair(null, this);
    }
}
