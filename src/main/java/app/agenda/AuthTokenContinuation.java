/*
 * Holds the resume state of ChatAssignment.ensureNotesRoom. invokeSuspend saves the resumed value
 * and re-enters that method on the captured owner, passing itself.
 */
package app.agenda;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import ui.callbacks.a_2;

/** Continuation de ChatAssignment.ensureNotesRoom. */
public final class AuthTokenContinuation extends ContinuationImpl {
    public int label;

    public Object result;

    public Object resultA;

    public int stepA;

    public int stepB;

    public a_2 callback;

    public final ChatAssignment owner;

    public AuthTokenContinuation(ChatAssignment chatAssignment, ContinuationImpl continuation) {
        super(continuation);
        this.owner = chatAssignment;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Only the sign bit changes: a label of 1 becomes 0x80000001, which reads as a negative
        // int.
        this.label |= 0x80000000;
        return owner.ensureNotesRoom(this);
    }
}
