/*
 * Continuation frame for UserRepository.getCachedUser: resuming it saves the result, marks label
 * and calls getCachedUser again with null, 0L and this frame.
 */
package app.people;

public final class KeyResultContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final UserRepository owner;

    public KeyResultContinuation(UserRepository owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumed call for the state machine
        this.label |= 0x80000000;
        // invokeSuspend returns getCachedUser's own result directly, so a further suspension
        // passes straight back to whoever resumed this frame.
        return owner.getCachedUser(null, 0L, this);
    }

    public int label;
    public Object result;
    public String key;
}
