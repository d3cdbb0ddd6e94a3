/*
 * Continuation for WorkViewModel.selectTool that keeps no locals, only the resumed result and
 * label. Resuming saves the result and calls selectTool again with a null argument and this
 * continuation.
 */
package app.agenda;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RepositoryContinuationG extends ContinuationImpl {
    public Object result;
    public int label;
    public final WorkViewModel this$0;

    public RepositoryContinuationG(WorkViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = viewModel;
    }

    @Override 
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Marks the call as resumed so it restores its saved state.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.selectTool(null, this);
    }
}
