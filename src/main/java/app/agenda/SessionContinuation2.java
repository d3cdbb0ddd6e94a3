/*
 * Resumes WorkNotesManager.subscribeSendQueue after a suspension. flow and stateHolder keep a
 * ChannelSource and a WorkNotesManager across it, result takes the resumed value and label the
 * resume point; the method is re-entered on this$0 with this frame.
 */
package app.agenda;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.flow.ChannelSource;

public final class SessionContinuation2 extends ContinuationImpl {
    public ChannelSource flow;
    public WorkNotesManager stateHolder;
    public Object result;
    public int label;
    public final WorkNotesManager this$0;

    public SessionContinuation2(WorkNotesManager workNotesManager, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = workNotesManager;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Flag the resumed call so the suspending method reuses this frame.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.subscribeSendQueue(this);
    }
}
