package app.api.model;

import app.network.ApiRequestRunner;
import ne.c_2;
import xe.e_2;

/**
 * Passed to callHandlingErrors, which is re-entered with this object.
 */
public final class MemberItem extends pe.c_2 {
    public e_2 block;
    public BipeException error;
    public xe.c_2 handler;
    public Object result;
    public int resumeFlags;
    public final ApiRequestRunner owner;

    public MemberItem(ApiRequestRunner apiRequestRunner, c_2 continuation) {
        super(continuation);
        this.owner = apiRequestRunner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets bit 31 only, so flags 5 become -2147483643.
        this.resumeFlags |= Integer.MIN_VALUE;
        return this.owner.callHandlingErrors(null, null, this);
    }
}
