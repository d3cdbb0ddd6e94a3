/*
 * Continuation for BipeApiKt.fetchBrandMarks: on resume it saves the incoming value, sets the sign
 * bit of resumeFlags and re-enters that function with itself.
 */
package app.api.model;


public final class BrandMarksContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int resumeFlags;

    public BrandMarksContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj)  {
        this.result = obj;
        this.resumeFlags |= Integer.MIN_VALUE;
        return BipeApiKt.fetchBrandMarks(null, null, this);
    }
}
