/*
 * Resume point for owner.saveSlot. It records the resumed value in result, updates label and
 * re-enters saveSlot with null for the first two arguments and itself as the continuation.
 */
package app.agenda;

public final class PagingContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final AgendaViewModel owner;

    public PagingContinuation(AgendaViewModel owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the state machine as resumed
        this.label |= Integer.MIN_VALUE;
        return this.owner.saveSlot(null, null, this);
    }
}
