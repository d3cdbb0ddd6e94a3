/*
 * Resumes the static RoomHandle.latestTimestamp for its owner: invokeSuspend stores the result,
 * sets the sign bit of state and calls latestTimestamp again with this object.
 */
package app.room2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ThreadContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final RoomHandle owner;

    public ThreadContinuation(RoomHandle owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return RoomHandle.latestTimestamp(this.owner, null, this);
    }
}
