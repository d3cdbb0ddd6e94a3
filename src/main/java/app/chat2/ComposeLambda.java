/*
 * Calls AppScreens.ClaimBadge again with the captured ClaimState2 and KeyStatus on the given
 * Composer. It passes the stored changed mask, with its low bit set, through updateChangedFlags.
 * Both branches do the same.
 */
package app.chat2;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class ComposeLambda implements Function2 {
    /**
     * This is the changed mask from the original call; 1 is ORed in on each call, so 4 becomes 5.
     */
    public final int $$changed;

    public final KeyStatus COL_ENTITY_ID;
    public final ClaimState2 COL_EVENT_ID;
    public final int switchIndex;

    /**
     * Arguments arrive as state, status, changed mask, then branch index; swapping the two ints
     * would pass the index as the mask.
     */
    public ComposeLambda(ClaimState2 claimState2, KeyStatus keyStatus, int i, int i2) {
        this.switchIndex = i2;
        this.COL_EVENT_ID = claimState2;
        this.COL_ENTITY_ID = keyStatus;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.switchIndex;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                int key = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                AppScreens.ClaimBadge(this.COL_EVENT_ID, this.COL_ENTITY_ID, composer, key);
                break;
            default:
                int key2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
                AppScreens.ClaimBadge(this.COL_EVENT_ID, this.COL_ENTITY_ID, composer, key2);
                break;
        }
        return Unit.INSTANCE;
    }
}
