/*
 * Continuation frame for UserRepository.loadContactNames: on resume it saves the result, marks
 * label and calls loadContactNames again with itself.
 */
package app.people;

import java.util.Iterator;
import java.util.Map;

public final class MapLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final UserRepository owner;

    public MapLoadContinuation(UserRepository owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumed call for the state machine
        this.label |= 0x80000000;
        return owner.loadContactNames(this);
    }

    public int label;
    public Object result;
    /**
     * Three public Map slots and one Iterator slot that loadContactNames can reach through this
     * frame.
     */
    public Map fieldA;
    public Map fieldB;
    public Map fieldC;
    public Iterator fieldD;
}
