/*
 * Calls AppScreens.TrustStepCard again with the captured ReactionSender, flag, float and callback
 * on the passed Composer. The changed mask is 384 with the low bit set, that is 385, passed
 * through updateChangedFlags.
 */
package app.chat2;

import app.trust.model.ReactionSender;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RenderLambda implements Function2 {
    public final float COL_ENTITY_ID;

    public final ReactionSender COL_EVENT_ID;
    public final Function0 COL_TIMESTAMP;
    public final boolean COL_TYPE;

    /**
     * The trailing int is accepted but not stored.
     */
    public RenderLambda(ReactionSender reactionSender, boolean z, float f, Function0 function0, int i) {
        this.COL_EVENT_ID = reactionSender;
        this.COL_TYPE = z;
        this.COL_ENTITY_ID = f;
        this.COL_TIMESTAMP = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        int key = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(384 | 1);
        AppScreens.TrustStepCard(this.COL_EVENT_ID, this.COL_TYPE, this.COL_ENTITY_ID, this.COL_TIMESTAMP, (androidx.compose.runtime.Composer) obj, key);
        return Unit.INSTANCE;
    }
}
