/*
 * Keeps the resumption state of a suspended TheftVerifier.checkTheft call: two Strings, a
 * StoredEntry and a long in public fields, plus label and result. When resumed, it stores the
 * result, sets the sign bit of label and calls checkTheft again with null, null and 0L.
 */
package app.timeline;

import app.store.StoredEntry;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryContinuation extends ContinuationImpl {
    public String L$0;
    public String L$1;
    public StoredEntry L$2;
    public long J$0;
    public Object result;
    public int label;
    public final TheftVerifier this$0;

    public RetryContinuation(TheftVerifier theftVerifier, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = theftVerifier;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.checkTheft(null, null, 0L, this);
    }
}
