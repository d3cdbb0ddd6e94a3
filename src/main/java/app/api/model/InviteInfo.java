package app.api.model;

import app.network.ApiRequestRunner;
import pe.c_2;
import xe.e_2;

/**
 * Carries owner, result and flags into each re-entry of callWithToken.
 */
public final class InviteInfo extends c_2 {
    public BipeOpenIdToken fetchBlock;
    public AuthTokenManager manager;
    public final ApiRequestRunner owner;
    public e_2 ref;
    public Object result;
    public int resumeFlags;
    public e_2 retryBlock;

    public InviteInfo(ApiRequestRunner apiRequestRunner, c_2 continuation) {
        super(continuation);
        this.owner = apiRequestRunner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets bit 31 only, so flags 3 become -2147483645.
        this.resumeFlags |= Integer.MIN_VALUE;
        return this.owner.callWithToken(null, null, this);
    }
}
