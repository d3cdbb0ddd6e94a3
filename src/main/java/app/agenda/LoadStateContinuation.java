/*
 * Continuation for InternoController.findDmRoomId that keeps the session and current key across a
 * suspension. Resuming saves the result and calls findDmRoomId again with a null first argument
 * and this continuation.
 */
package app.agenda;

import app.matrix.AccountSession;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadStateContinuation extends ContinuationImpl {
    public AccountSession api;
    public String currentKey;
    public Object result;
    public int label;
    public final InternoController this$0;

    public LoadStateContinuation(InternoController controller, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = controller;
    }

    @Override 
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as resumed so it restores its saved state.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.findDmRoomId(null, this);
    }
}
