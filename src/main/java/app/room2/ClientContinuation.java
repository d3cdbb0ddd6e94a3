/*
 * Holds the saved state of a suspended loadUserProfile call on its owner. When resumed it stores
 * the result, sets the sign bit of state and calls loadUserProfile again with this object so
 * execution continues.
 */
package app.room2;

import app.api.model.ServerFailure;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ClientContinuation extends ContinuationImpl {
    public String name;
    public String roomId;
    public Object result;
    public int state;
    public final UserProfileLoader owner;

    public ClientContinuation(UserProfileLoader owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) throws ServerFailure {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.owner.loadUserProfile(null, this);
    }
}
