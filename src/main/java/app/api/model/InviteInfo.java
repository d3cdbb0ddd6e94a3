/*
 * Continuation for ApiRequestRunner.callWithToken. On resume it stores the incoming value, sets
 * the sign bit of resumeFlags and calls callWithToken again with itself. The token, manager and
 * two Function2 fields are public and not set by this class.
 */
package app.api.model;

import app.network.ApiRequestRunner;

public final class InviteInfo extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public BipeOpenIdToken fetchBlock;
    public AuthTokenManager manager;
    public final ApiRequestRunner owner;
    public kotlin.jvm.functions.Function2 ref;
    public Object result;
    public int resumeFlags;
    public kotlin.jvm.functions.Function2 retryBlock;

    public InviteInfo(ApiRequestRunner apiRequestRunner, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = apiRequestRunner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeFlags |= Integer.MIN_VALUE;
        return this.owner.callWithToken(null, null, this);
    }
}
