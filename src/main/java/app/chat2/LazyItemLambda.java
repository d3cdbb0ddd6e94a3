/*
 * Draws one row of a lazy list. From the item scope, index, Composer and changed mask, it first
 * works out change bits for the scope and the index. If composition should run, it reads the
 * ReactionSender at that index and draws AppScreens.TrustStepCard with the profile's isCompany
 * flag, a float and a remembered ModeAction callback. The two branches differ only in group key,
 * float (0 or 40) and ModeAction variant.
 */
package app.chat2;

import app.trust.model.ReactionSender;
import app.dalbera.model.TrustProfile;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

public final class LazyItemLambda implements Function4 {

    public final ed.y_2 listener;

    public final le.c_2 SqlRepositoryDelegate;

    public final TrustProfile profile;

    public final int switchIndex;

    /**
     * switchIndex 0 takes the first branch; any other value takes the second.
     */
    public LazyItemLambda(le.c_2 itemList, TrustProfile trustProfile, ed.y_2 eventListener, int i) {
        this.switchIndex = i;
        this.SqlRepositoryDelegate = itemList;
        this.profile = trustProfile;
        this.listener = eventListener;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int i;
        switch (this.switchIndex) {
            case 0:
                int i2 = 2;
                androidx.compose.foundation.lazy.a_2 itemScope = (androidx.compose.foundation.lazy.a_2) obj;
                int index = ((Number) obj2).intValue();
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj3;
                int changed = ((Number) obj4).intValue();
                // Bits 6 (0b110) describe the item scope. When the caller left them zero, the
                // composer is asked, giving 4 if the scope changed and 2 if not.
                if ((changed & 6) == 0) {
                    if (composer.changed(itemScope)) {
                        i2 = 4;
                    }
                    i = changed | i2;
                } else {
                    i = changed;
                }
                // Bits 48 do the same for the index, with 32 for changed and 16 for unchanged. For
                // example, changed 0 with both inputs unchanged gives 2 | 16 = 18.
                if ((changed & 48) == 0) {
                    i |= composer.changed(index) ? 32 : 16;
                }
                // The first argument is false only when the masked bits equal 146: both inputs
                // unchanged, bit 128 set and bit 1 clear. With 18 from the example, 18 & 147 is
                // 18, so the row is composed.
                if (composer.shouldExecute((i & 147) != 146, i & 1)) {
                    ReactionSender reactionSender = (ReactionSender) this.SqlRepositoryDelegate.get(index);
                    // Each branch opens a replace group with its own fixed key and must close it
                    // with endReplaceGroup before the branch ends.
                    composer.startReplaceGroup(-2089445684);
                    boolean z = this.profile.isCompany;
                    float f = 0;
                    ed.y_2 eventListener = this.listener;
                    // A new ModeAction is built when either check returns true or the stored value
                    // is androidx.compose.runtime.Composer.Companion.getEmpty(). Otherwise the earlier one is reused.
                    boolean z2 = composer.changed(eventListener) | composer.changed(reactionSender.ordinal());
                    Object remembered = composer.rememberedValue();
                    if (z2 || remembered == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        remembered = new ModeAction(eventListener, reactionSender, 0);
                        composer.updateRememberedValue(remembered);
                    }
                    // 384 is passed as the card's changed mask; RenderLambda uses the same value
                    // with its low bit added.
                    AppScreens.TrustStepCard(reactionSender, z, f, (Function0) remembered, composer, 384);
                    composer.endReplaceGroup();
                } else {
                    // When the row is skipped, nothing is read from the list and the earlier
                    // output for this group is kept.
                    composer.skipToGroupEnd();
                }
                break;
            default:
                int i3 = 2;
                androidx.compose.foundation.lazy.a_2 itemScope2 = (androidx.compose.foundation.lazy.a_2) obj;
                int index2 = ((Number) obj2).intValue();
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj3;
                int changed2 = ((Number) obj4).intValue();
                if ((changed2 & 6) == 0) {
                    if (composer2.changed(itemScope2)) {
                        i3 = 4;
                    }
                    // Here the bits are merged straight into changed2 instead of a separate
                    // variable, with the same result.
                    changed2 |= i3;
                }
                if ((changed2 & 48) == 0) {
                    changed2 |= composer2.changed(index2) ? 32 : 16;
                }
                if (composer2.shouldExecute((changed2 & 147) != 146, changed2 & 1)) {
                    ReactionSender reactionSender2 = (ReactionSender) this.SqlRepositoryDelegate.get(index2);
                    composer2.startReplaceGroup(-171604968);
                    boolean z3 = this.profile.isCompany;
                    float f2 = 40;
                    ed.y_2 eventListener2 = this.listener;
                    boolean z4 = composer2.changed(eventListener2) | composer2.changed(reactionSender2.ordinal());
                    Object remembered2 = composer2.rememberedValue();
                    if (z4 || remembered2 == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        remembered2 = new ModeAction(eventListener2, reactionSender2, 1);
                        composer2.updateRememberedValue(remembered2);
                    }
                    AppScreens.TrustStepCard(reactionSender2, z3, f2, (Function0) remembered2, composer2, 384);
                    composer2.endReplaceGroup();
                } else {
                    composer2.skipToGroupEnd();
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
