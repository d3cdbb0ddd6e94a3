/*
 * Continuation for WorkNotesManager.sendNote that keeps a kind, name and index across a
 * suspension. Resuming saves the result and calls sendNote again with null arguments and this
 * continuation.
 */
package app.agenda;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResolvePathContinuation extends ContinuationImpl {
    public String kind;
    public String name;
    public int index;
    public Object result;
    public int label;
    public final WorkNotesManager this$0;

    public ResolvePathContinuation(WorkNotesManager notesManager, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = notesManager;
    }

    @Override 
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Marks the call as resumed so it restores its saved state.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.sendNote(null, null, this);
    }
}
