/*
 * Suspension frame with no saved locals; resuming stores the result, sets resultState's sign bit
 * and calls ke.y_2.X with three nulls and this frame.
 */
package app.dalbera.model;

public final class StepsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int resultState;

    public StepsContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resultState |= Integer.MIN_VALUE;
        return ke.y_2.X(null, null, null, this);
    }
}
