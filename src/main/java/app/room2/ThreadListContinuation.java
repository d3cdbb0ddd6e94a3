/*
 * Keeps a ThreadListService and a position while ThreadListPaginator.paginate is suspended.
 * invokeSuspend saves the result, sets the sign bit of state and calls paginate again with this
 * object to continue.
 */
package app.room2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import org.gallarel.rustcomponents.sdk.ThreadListService;

public final class ThreadListContinuation extends ContinuationImpl {
    public ThreadListService threadListService;
    public int position;
    public Object result;
    public int state;
    public final ThreadListPaginator owner;

    public ThreadListContinuation(ThreadListPaginator owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.owner.paginate(this);
    }
}
