/*
 * Continuation for BipeApiKt.fetchBadge: on resume it stores the incoming value, sets the sign bit
 * of resumeFlags and re-enters fetchBadge with itself.
 */
package app.api.model;


public final class PowerLevelsRepository extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int resumeFlags;

    public PowerLevelsRepository(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj)  {
        this.result = obj;
        this.resumeFlags |= Integer.MIN_VALUE;
        return BipeApiKt.fetchBadge(null, null, this);
    }
}
