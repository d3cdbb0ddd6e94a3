/*
 * Continuation frame for TheftRepository.refresh, with a field for a list of handles.
 * invokeSuspend records the resumed value, sets the sign bit of label and re-enters through the
 * static refresh(owner, this) rather than an instance call.
 */
package app.settings2;

import java.util.List;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class HandleListContinuation extends ContinuationImpl {
    public List handles;
    public int label;
    public Object result;
    public final TheftRepository owner;

    public HandleListContinuation(TheftRepository theftRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = theftRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return TheftRepository.refresh(this.owner, this);
    }
}
