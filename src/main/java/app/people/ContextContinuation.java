/*
 * Continuation frame for UserRepository.describeDm: resuming it saves the result, flags label and
 * calls describeDm again with this frame.
 */
package app.people;

import android.content.Context;

public final class ContextContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final UserRepository owner;

    public ContextContinuation(UserRepository owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumed call for the state machine
        this.label |= 0x80000000;
        return owner.describeDm(null, this);
    }

    public int label;
    public Object result;
    public Context context;
}
