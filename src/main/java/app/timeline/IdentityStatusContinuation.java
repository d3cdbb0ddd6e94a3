/*
 * Carries the iterator, current change and related locals of
 * IdentityChangeListener.processIdentityChanges between suspensions, and calls that function again
 * with itself when resumed.
 */
package app.timeline;

import app.people.AvatarImageUtils;
import java.util.Iterator;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import org.gallarel.rustcomponents.sdk.IdentityStatusChange;

/**
 * Continuation state for IdentityChangeListener.processIdentityChanges.
 */
public final class IdentityStatusContinuation extends ContinuationImpl {
    public Iterator iterator;
    public IdentityStatusChange change;
    public RoomUiState member;
    public AvatarImageUtils userId;
    public String uri;
    public Object result;
    public int result2;
    public final IdentityChangeListener settings;

    public IdentityStatusContinuation(IdentityChangeListener UserIdentityManager, ContinuationImpl continuation) {
        super(continuation);
        this.settings = UserIdentityManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Integer.MIN_VALUE sets only the sign bit, so result2 = 3 becomes 3 | 0x80000000 and the
        // low bits are kept.
        this.result2 |= Integer.MIN_VALUE;
        return IdentityChangeListener.processIdentityChanges(this.settings, null, this);
    }
}
