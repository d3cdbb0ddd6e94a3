/*
 * Continuation frame for UserRepository.resolveDisplayName: on resume it records the result, marks
 * label and re-enters resolveDisplayName with null and itself.
 */
package app.people;

public final class KeyLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final UserRepository owner;

    public KeyLoadContinuation(UserRepository owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumed call for the state machine
        this.label |= 0x80000000;
        return owner.resolveDisplayName(null, this);
    }

    public int label;
    public Object result;
    /**
     * Public string slot that resolveDisplayName can reach through this frame, alongside label and
     * result.
     */
    public String suspendArg0;
}
