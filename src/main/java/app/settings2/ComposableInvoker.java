/*
 * Re-invokes one of two composable functions with arguments captured at construction, as a
 * Function2 taking a composer and an Integer. The first constructor sets classId 0 and feeds
 * PinKeypadKt.showSettingsChoice; the second sets classId 1 and feeds ChatCardsKt.showNoticeCard.
 * The shared Object fields hold different types for each body, so each branch casts them back to
 * exactly what its constructor stored.
 */
package app.settings2;

import app.chat3.ChatCardsKt;
import app.chat3.PromptAction;
import java.util.ArrayList;
import java.util.List;
import app.compose.runtime.b_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableInvoker implements Function2 {
    // Which of the merged lambda bodies this instance runs.
    public final int classId;
    /**
     * A Function1 for classId 0 and a List for classId 1.
     */
    public final Object $badge;
    /**
     * An ArrayList for classId 0 and a PromptAction for classId 1.
     */
    public final Object $iconRes;
    /**
     * A Function0 for classId 0 and a w2.r_2 value for classId 1.
     */
    public final Object $extra;
    public final int $$changed;
    public final int $$default;
    public final String $channelId;
    public final String $primaryMedia;
    public final String $subtitle;

    public ComposableInvoker(String str, ArrayList arrayList, String str2, String str3, Function1 function1, Function0 function0, int i, int i2) {
        this.classId = 0;
        this.$primaryMedia = str;
        this.$iconRes = arrayList;
        this.$channelId = str2;
        this.$subtitle = str3;
        this.$badge = function1;
        this.$extra = function0;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i;
        switch (this.classId) {
            case 0:
                ((Integer) obj2).getClass();
                // The Integer argument is only null-checked through getClass; the flags passed on
                // are the stored $$changed with bit 0 forced on (6 becomes 7), run through b_2.G.
                i = b_2.G(this.$$changed | 1);
                PinKeypadKt.showSettingsChoice(this.$primaryMedia, (ArrayList) this.$iconRes, this.$channelId, this.$subtitle, (Function1) this.$badge, (Function0) this.$extra, (androidx.compose.runtime.Composer) obj, i, this.$$default);
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).getClass();
                i = b_2.G(this.$$changed | 1);
                ChatCardsKt.showNoticeCard(this.$primaryMedia, this.$channelId, (PromptAction) this.$iconRes, (List) this.$badge, (w2.r_2) this.$extra, this.$subtitle, (androidx.compose.runtime.Composer) obj, i, this.$$default);
                return Unit.INSTANCE;
        }
    }

    /**
     * Parameters land in fields whose names do not match them: the PromptAction goes into $iconRes
     * and the List into $badge. The default branch of invoke depends on this exact mapping.
     */
    public ComposableInvoker(String str, String str2, PromptAction promptAction, List list, w2.r_2 modifier, String str3, int i, int i2) {
        this.classId = 1;
        this.$primaryMedia = str;
        this.$channelId = str2;
        this.$iconRes = promptAction;
        this.$badge = list;
        this.$extra = modifier;
        this.$subtitle = str3;
        this.$$changed = i;
        this.$$default = i2;
    }
}
