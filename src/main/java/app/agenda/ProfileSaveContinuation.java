/*
 * Resume frame for ChatAssignment.isDirectRoom, with a name field. Unlike the static call in the
 * openDmRoom frame, invokeSuspend calls isDirectRoom as an instance method on the captured
 * assignment, with null and itself.
 */
package app.agenda;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation de ChatAssignment.isDirectRoom. */
public final class ProfileSaveContinuation extends ContinuationImpl {
    public int label;

    public Object result;

    public String name;

    public final ChatAssignment assignment;

    public ProfileSaveContinuation(ChatAssignment assignment, ContinuationImpl continuation) {
        super(continuation);
        this.assignment = assignment;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= 0x80000000;
        return assignment.isDirectRoom(null, this);
    }
}
