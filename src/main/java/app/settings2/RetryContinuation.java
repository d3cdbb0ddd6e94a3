/*
 * Resumes a suspended verifyUserAuth call by storing the incoming value and re-entering DeviceAuth
 * with this continuation.
 */
package app.settings2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation holding the locals of `DeviceAuth.verifyUserAuth` across suspension points.
public final class RetryContinuation extends ContinuationImpl {
    public int flags;
    public final DeviceAuth deviceAuth;
    public Object result;

    public RetryContinuation(DeviceAuth deviceAuth, ContinuationImpl continuation) {
        super(continuation);
        this.deviceAuth = deviceAuth;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is added to flags, and no other bit changes.
        this.flags |= Integer.MIN_VALUE;
        return this.deviceAuth.verifyUserAuth(null, null, null, null, this);
    }
}
