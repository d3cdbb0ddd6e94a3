package app.timeline;

import df.KFunction;
import kotlin.Unit;
import app.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DismissErrorLambda implements Function2 {
    public final RoomTimelineState2 $listening;
    public final int classId;

    /**
     * i2 becomes classId; 0 and any value other than 1 lead to IdentityChangeContent.
     */
    public DismissErrorLambda(RoomTimelineState2 roomTimelineState2, int i, int i2) {
        this.classId = i2;
        this.$listening = roomTimelineState2;
    }

    @Override // xe.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.classId;
        RoomTimelineState2 roomTimelineState2 = this.$listening;
        switch (i) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                BannerKt.IdentityChangeContent(roomTimelineState2, composer, k2.b_2.G(1));
                return Unit.INSTANCE;
            case 1:
                Composer composer3 = (Composer) obj;
                int changed = ((Integer) obj2).intValue();
                // The Integer's low bits form both inputs to R: for 2, (2 & 3) is 2, so the second
                // input is false and the first is 0; for 1, the first is 1 and the second is true.
                // When R returns false, only U is called.
                if (composer3.R(changed & 1, (changed & 3) != 2)) {
                    boolean stateChanged = composer3.h(roomTimelineState2);
                    Object dismissError = composer3.O();
                    // Remember the function reference to dismissError across recompositions.
                    if (stateChanged || dismissError == k2.m_2.a) {
                        // The reference names dismissError with descriptor ()V, meaning no
                        // arguments and a void result, on this state.
                        TimelineFunctionReference reference = new TimelineFunctionReference(0, roomTimelineState2, RoomTimelineState2.class, "dismissError", "dismissError()V", 0, 0, 5);
                        composer3.k0(reference);
                        dismissError = reference;
                    }
                    // Whatever object is kept must be a Function0, since it is cast before the
                    // call.
                    h2.r7_2.i((Function0) (KFunction) dismissError, null, false, null, null, null, BannerKt.dismissButtonContent, composer3, 805306368, 510);
                } else {
                    composer3.U();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                BannerKt.IdentityChangeContent(roomTimelineState2, composer2, k2.b_2.G(1));
                return Unit.INSTANCE;
        }
    }

    public DismissErrorLambda(RoomTimelineState2 roomTimelineState2) {
        this.classId = 1;
        this.$listening = roomTimelineState2;
    }
}
