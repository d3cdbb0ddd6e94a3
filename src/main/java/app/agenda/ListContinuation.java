package app.agenda;

/**
 * Resume point for owner.getSelectedCustomerIds. It records the incoming value and re-enters that method
 * with itself; name is not touched here.
 */
public final class ListContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String name;
    public Object result;
    public int label;
    public final AgendaViewModel owner;

    public ListContinuation(AgendaViewModel owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the state machine as resumed
        this.label |= Integer.MIN_VALUE;
        return this.owner.getSelectedCustomerIds(this);
    }
}
