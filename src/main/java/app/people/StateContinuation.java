/*
 * Continuation frame for UserRepository.loadOwnAvatar: on resume it saves the result, marks label
 * and calls loadOwnAvatar again with this frame as its only argument.
 */
package app.people;

public final class StateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final UserRepository owner;

    public StateContinuation(UserRepository owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumed call for the state machine
        this.label |= 0x80000000;
        // Whatever loadOwnAvatar returns goes straight back to the resumer.
        return owner.loadOwnAvatar(this);
    }

    public int label;
    public Object result;
}
