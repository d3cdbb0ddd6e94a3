/*
 * Saves the state of a suspended nb.RetryUtils.use call so that call can continue when resumed.
 */
package app.invites;

public final class RetryContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public kotlin.jvm.functions.Function2 t;
    public app.invites2.Resource resource;
    public String s;
    public Exception e;
    public Object result;
    public int label;

    public RetryContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit marks a resume while the lower label bits are kept.
        this.label |= Integer.MIN_VALUE;
        return nb.RetryUtils.use(null, null, null, this);
    }
}
