/*
 * Holds the resume state for one suspended DraftManager.saveDraft call.
 */
package app.timeline;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ComposeContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final DraftManager this$0;

    public ComposeContinuation(DraftManager draftManager, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = draftManager;
    }

    /**
     * On resume, stores the value in result, sets the sign bit of label, and calls saveDraft again
     * with this object and null for its other two arguments.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.saveDraft(null, null, this);
    }
}
