/*
 * Saved state of a suspended getDefaultMode call on NotifyModeResolver, keeping a data source and
 * a flag. invokeSuspend stores the result, sets the sign bit of state and calls getDefaultMode
 * with null and false arguments and itself.
 */
package app.room2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation extends ContinuationImpl {
    public DataSource dataSource;
    public boolean flag;
    public Object result;
    public int state;
    public final NotifyModeResolver owner;

    public SuspendContinuation(NotifyModeResolver owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.owner.getDefaultMode(null, false, false, this);
    }
}
