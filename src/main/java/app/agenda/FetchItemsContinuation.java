/*
 * Continuation for InternoController.ensureGeralRoom. Its fields keep the session, event types,
 * message parts and room id across a suspension. Resuming stores the result and calls
 * ensureGeralRoom again with this continuation.
 */
package app.agenda;

import app.matrix.AccountSession;
import java.util.List;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchItemsContinuation extends ContinuationImpl {
    public AccountSession api;
    public List eventTypes;
    public String body;
    public Object content;
    public String attachments;
    public String roomId;
    public Object result;
    public int label;
    public final InternoController this$0;

    public FetchItemsContinuation(InternoController controller, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = controller;
    }

    @Override 
    public final Object invokeSuspend(Object object) {
        // The result is kept so the resumed call can read what the suspended step returned.
        this.result = object;
        // Marks the call as resumed so it restores its saved state.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.ensureGeralRoom(null, null, this);
    }
}
