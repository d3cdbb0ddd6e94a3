/*
 * Continuation for the suspending BipeApiKt.fetchBadgeProofs: on resume it stores the incoming
 * value, sets the sign bit of resumeFlags and re-enters that function with itself.
 */
package app.api.model;


public final class BadgeProofsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int resumeFlags;

    public BadgeProofsContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj)  {
        this.result = obj;
        this.resumeFlags |= Integer.MIN_VALUE;
        return BipeApiKt.fetchBadgeProofs(null, null, this);
    }
}
