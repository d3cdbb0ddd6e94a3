/*
 * Keeps a service bridge, a RecoveryStarted request and a context for a suspended
 * dismissRecoveryAlert call, and re-enters DeviceAuth with itself when resumed.
 */
package app.settings2;

import android.content.Context;

import app.api.model.RecoveryStarted;
import app.camera.ServiceBridge;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation holding the locals of `DeviceAuth.dismissRecoveryAlert` across suspension points.
public final class ContextContinuation extends ContinuationImpl {
    public ServiceBridge config;
    public int flags;
    public final DeviceAuth deviceAuth;
    public Object result;
    public RecoveryStarted request;
    public Context context;

    public ContextContinuation(DeviceAuth deviceAuth, ContinuationImpl continuation) {
        super(continuation);
        this.deviceAuth = deviceAuth;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of flags, then calls dismissRecoveryAlert with three nulls and this
        // object, returning whatever it returns.
        this.flags |= Integer.MIN_VALUE;
        return this.deviceAuth.dismissRecoveryAlert(null, null, null, this);
    }
}
