/*
 * Saves the suspended state of InternoController.refreshState so it can resume there: chat and
 * session keep values across a suspension, result takes the value delivered on resume and label
 * records the resume point.
 */
package app.agenda;

import app.matrix.AccountSession;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.api.model.WorkMembers;

public final class ChatLoadContinuation extends ContinuationImpl {
    public WorkMembers chat;
    public AccountSession session;
    public Object result;
    public int label;
    public final InternoController this$0;

    public ChatLoadContinuation(InternoController internoController, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = internoController;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Flag the resumed call so the suspending method reuses this frame.
        this.label |= Integer.MIN_VALUE;
        // Re-enters through the static InternoController.refreshState, handing over the owning
        // controller and this frame.
        return InternoController.refreshState(this.this$0, this);
    }
}
