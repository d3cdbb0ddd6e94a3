/*
 * Carries resume state for LiveLocationSharing.stopShare. invokeSuspend stores the incoming
 * result, sets label's top bit and calls stopShare again on the same sharing instance, passing
 * null and this continuation.
 */
package app.location;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationStep extends ContinuationImpl {
    public Object result;
    public int label;
    public final LiveLocationSharing sharing;

    public ContinuationStep(LiveLocationSharing modalSheetState,
                            ContinuationImpl continuation) {
        super(continuation);
        this.sharing = modalSheetState;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.sharing.stopShare(null, this);
    }
}
