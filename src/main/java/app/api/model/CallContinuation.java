package app.api.model;

import pe.c_2;
import ui.callbacks.a_2;

/**
 * Holds the state for resuming refreshToken on owner.
 */
public final class CallContinuation extends c_2 {
    public a_2 callbackRef;
    public BipeOpenIdToken token;
    public int label;
    public final AuthTokenManager owner;
    public Object result;
    public int resumeFlags;

    public CallContinuation(AuthTokenManager authTokenManager, c_2 continuation) {
        super(continuation);
        this.owner = authTokenManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets only bit 31, so a flags value of 1 becomes -2147483647 and the lower bits are kept.
        this.resumeFlags |= Integer.MIN_VALUE;
        return this.owner.refreshToken(null, this);
    }
}
