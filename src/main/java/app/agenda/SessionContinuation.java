package app.agenda;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation de ChatSessionStore.loadWork. */
public final class SessionContinuation extends ContinuationImpl {
    public int label;

    public Object result;

    public ChatSessionStore session;

    public final ChatSessionStore owner;

    public SessionContinuation(ChatSessionStore store, ContinuationImpl continuation) {
        super(continuation);
        this.owner = store;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Marks re-entry with the sign bit of label; its lower bits still select where loadWork
        // continues on owner.
        this.label |= 0x80000000;
        return owner.loadWork(this);
    }
}
