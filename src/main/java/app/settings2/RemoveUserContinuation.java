/*
 * Continuation frame for DeviceAuth.removeUserIfMissing, keeping a ServiceBridge and a
 * ProfileUpdater along with label and result. invokeSuspend records the resumed value, sets the
 * sign bit of label and re-enters the method. A ServerFailure thrown there passes out through
 * invokeSuspend.
 */
package app.settings2;

import app.api.model.ServerFailure;
import app.camera.ServiceBridge;
import app.core.ProfileUpdater;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RemoveUserContinuation extends ContinuationImpl {
    public int label;
    public ServiceBridge request;
    public ProfileUpdater source;
    public Object result;
    public final DeviceAuth owner;

    public RemoveUserContinuation(DeviceAuth deviceAuth, ContinuationImpl continuation) {
        super(continuation);
        this.owner = deviceAuth;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws ServerFailure {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.removeUserIfMissing(null, null, this);
    }
}
