/*
 * Holds the resumption state for PeerViewModel.updateBusinessStatus. invokeSuspend stores the
 * resumed value in result, flags label, and calls that method again with this continuation, while
 * the context field holds a Context across the suspension.
 */
package app.agenda;

import android.content.Context;

public final class FetchContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Context context;
    public final PeerViewModel this$0;
    public int label;
    public Object result;

    public FetchContinuation(PeerViewModel peerViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = peerViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // marks the call as a resumption of this continuation
        this.label |= Integer.MIN_VALUE;
        return this.this$0.updateBusinessStatus(null, this);
    }
}
