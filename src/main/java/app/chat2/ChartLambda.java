/*
 * Calls AppScreens.TrustStepItem again with the captured int, PollCoroutine and boolean on the
 * Composer passed first. The boxed second argument is unboxed but not otherwise used.
 */
package app.chat2;

import app.trust.model.PollCoroutine;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class ChartLambda implements Function2 {
    public final int COL_EVENT_ID;
    public final PollCoroutine COL_ENTITY_ID;
    public final boolean COL_TIMESTAMP;

    /**
     * The last int is accepted but not kept.
     */
    public ChartLambda(int i, PollCoroutine pollCoroutine, boolean z, int i2) {
        this.COL_EVENT_ID = i;
        this.COL_ENTITY_ID = pollCoroutine;
        this.COL_TIMESTAMP = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        int key = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        AppScreens.TrustStepItem(this.COL_EVENT_ID, this.COL_ENTITY_ID, this.COL_TIMESTAMP, (androidx.compose.runtime.Composer) obj, key);
        return Unit.INSTANCE;
    }
}
