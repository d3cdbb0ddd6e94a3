/*
 * Replays one of three composables with the captured target and int value. The target is cast to
 * the type the chosen branch needs, so a mismatched target throws ClassCastException.
 */
package app.settings2;

import app.chat3.ChatCardsKt;
import app.chat3.ChatSummary;
import app.dalbera.model.RowKind;
import app.timeline.BannerKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Recomposes the composable for the captured target; the variant picks which one.
public final class ParamCallback implements Function2 {
    public final Object target;
    public final int variant;
    public final int value;

    public ParamCallback(Object target, int i, int i2) {
        this.variant = i2;
        this.target = target;
        this.value = i;
    }

    /**
     * This overload always selects variant 1, the ScamWarningBanner branch.
     */
    public ParamCallback(RowKind rowKind, int i, int i2) {
        this.variant = 1;
        this.target = rowKind;
        this.value = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int ctor = this.variant;
        switch (ctor) {
            case 0:
                ((Number) obj2).intValue();
                // Here value is OR-ed with 1 before k2.b_2.G; for example, value 4 gives G(5). The
                // banner branch instead passes value as a plain argument and G(1) for the flags.
                SettingsScreensKt2.SignOutStatus((StateModel) this.target, (androidx.compose.runtime.Composer) obj, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(value | 1));
                break;
            case 1:
                ((Number) obj2).intValue();
                BannerKt.ScamWarningBanner((RowKind) this.target, value, (androidx.compose.runtime.Composer) obj, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            default:
                ((Number) obj2).intValue();
                ChatCardsKt.showUnreadBadge((ChatSummary) this.target, (androidx.compose.runtime.Composer) obj, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(value | 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
