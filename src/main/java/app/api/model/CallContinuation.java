/*
 * Continuation for AuthTokenManager.refreshToken. On resume it saves the incoming value, sets the
 * sign bit of resumeFlags and calls refreshToken again with itself. The Mutex, token and label
 * fields are public and never set by this class.
 */
package app.api.model;


public final class CallContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public kotlinx.coroutines.sync.Mutex callbackRef;
    public BipeOpenIdToken token;
    public int label;
    public final AuthTokenManager owner;
    public Object result;
    public int resumeFlags;

    public CallContinuation(AuthTokenManager authTokenManager, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = authTokenManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeFlags |= Integer.MIN_VALUE;
        return this.owner.refreshToken(null, this);
    }
}
