/*
 * Resume frame for ChatAssignment.openDmRoom, with a name field. invokeSuspend saves the resumed
 * value, sets the top bit of label, and calls the static openDmRoom, passing the captured
 * assignment explicitly, then a null, then itself.
 */
package app.agenda;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation de ChatAssignment.openDmRoom. */
public final class ProfileLoadContinuation extends ContinuationImpl {
    public int label;

    public Object result;

    public String name;

    public final ChatAssignment assignment;

    public ProfileLoadContinuation(ChatAssignment assignment, ContinuationImpl continuation) {
        super(continuation);
        this.assignment = assignment;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= 0x80000000;
        return ChatAssignment.openDmRoom(assignment, null, this);
    }
}
