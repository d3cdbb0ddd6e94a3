/*
 * Keeps a token string for a suspended findUserRecord call and re-enters DeviceAuth through
 * invokeSuspend when resumed.
 */
package app.settings2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation holding the locals of `DeviceAuth.findUserRecord` across suspension points.
public final class TokenContinuation extends ContinuationImpl {
    public String tokenValue;
    public final DeviceAuth deviceAuth;
    public Object result;
    public int resultFlags;

    public TokenContinuation(DeviceAuth deviceAuth, ContinuationImpl continuation) {
        super(continuation);
        this.deviceAuth = deviceAuth;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of resultFlags and leaves the other bits untouched before
        // findUserRecord is called again.
        this.resultFlags |= Integer.MIN_VALUE;
        return this.deviceAuth.findUserRecord(null, null, this);
    }
}
