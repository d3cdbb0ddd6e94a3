package app.dalbera.model;

import java.util.Set;

/**
 * Frame for HandleChangeStore.takeChanges, keeping cursor, count and ids across suspensions.
 */
public final class TrustSyncContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public kotlinx.coroutines.sync.Mutex cursor;
    public int count;
    public Set ids;
    public Object result;
    public int state;
    public final HandleChangeStore owner;

    public TrustSyncContinuation(HandleChangeStore owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The high bit marks a resume, so takeChanges continues from saved state.
        this.state |= Integer.MIN_VALUE;
        return owner.takeChanges(null, this);
    }
}
