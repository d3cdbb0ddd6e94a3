package app.api.model;

import app.network.ApiRequestRunner;

/**
 * Continuation for ApiRequestRunner.callHandlingErrors. On resume it keeps the incoming value,
 * sets the sign bit of resumeFlags and calls callHandlingErrors again with itself. The block,
 * error and handler fields are public and never set here.
 */
public final class MemberItem extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public kotlin.jvm.functions.Function2 block;
    public BipeException error;
    public kotlin.jvm.functions.Function1 handler;
    public Object result;
    public int resumeFlags;
    public final ApiRequestRunner owner;

    public MemberItem(ApiRequestRunner apiRequestRunner, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.owner = apiRequestRunner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeFlags |= Integer.MIN_VALUE;
        return this.owner.callHandlingErrors(null, null, this);
    }
}
