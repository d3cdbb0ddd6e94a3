/*
 * Suspension frame for HandleChangeStore.load that holds only the resumed result and state;
 * resuming stores the result, sets state's sign bit and re-enters load.
 */
package app.dalbera.model;

public final class StateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int state;
    public final HandleChangeStore owner;

    public StateContinuation(HandleChangeStore owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return owner.load(this);
    }
}
