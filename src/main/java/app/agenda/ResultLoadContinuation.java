/*
 * Resume frame for ChatAssignment.startSync. invokeSuspend stores the resumed value in result,
 * sets the sign bit of label, and returns whatever startSync on the captured owner yields.
 */
package app.agenda;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation de ChatAssignment.startSync. */
public final class ResultLoadContinuation extends ContinuationImpl {
    public int label;

    public Object result;

    public final ChatAssignment owner;

    public ResultLoadContinuation(ChatAssignment chatAssignment, ContinuationImpl continuation) {
        super(continuation);
        this.owner = chatAssignment;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= 0x80000000;
        return owner.startSync(this);
    }
}
