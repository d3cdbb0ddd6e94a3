/*
 * Adapts a stored list, Function3 or ComposableLambda into a four-argument composable body: invoke
 * unpacks an item, an index, the Composer and the change flags, fills in change bits the caller
 * left unset, then runs the chosen body or skips its group.
 */
package app.settings2;

import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

/**
 * One of three bodies is chosen by caseIndex, and items must match it: an ArrayList of
 * ChangelogUpdate for 0, a Function3 for 1, a ComposableLambda otherwise. A mismatch fails the cast.
 */
public final class ComposeContentLambda implements Function4 {
    public final int caseIndex;
    public final Object items;

    public ComposeContentLambda(int caseIndex, Object items) {
        this.caseIndex = caseIndex;
        this.items = items;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        Object item = obj;
        int index = ((Number) obj2).intValue();
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj3;
        int changed = ((Number) obj4).intValue();
        switch (this.caseIndex) {
            case 0: {
                int changed2;
                // When the 2 and 4 bits are both clear, the caller has said nothing about the
                // item, so the Composer is asked: 4 if the item changed, 2 if not.
                if ((changed & 6) == 0) {
                    changed2 = changed | (composer.changed(item) ? 4 : 2);
                } else {
                    changed2 = changed;
                }
                // The index gets the same treatment in the 16 and 32 bits; for example, changed 0
                // with both values unchanged gives 2 | 16 = 18.
                if ((changed & 48) == 0) {
                    changed2 |= composer.changed(index) ? 32 : 16;
                }
                // shouldExecute gets false only when the bits under mask 147 equal 146 (the 128,
                // 16 and 2 bits set, bit 1 clear), so the 18 above still passes true.
                if (composer.shouldExecute((changed2 & 147) != 146, changed2 & 1)) {
                    // An index outside the list throws IndexOutOfBoundsException.
                    ChangelogUpdate entry = (ChangelogUpdate) ((ArrayList) this.items).get(index);
                    composer.startReplaceGroup(-1347538949);
                    SettingsScreensKt.showVersionEntry(entry, composer, 0);
                    composer.endReplaceGroup();
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                int changed3;
                if ((changed & 6) == 0) {
                    changed3 = changed | (composer.changed(item) ? 4 : 2);
                } else {
                    changed3 = changed;
                }
                // Only the item is checked here; changed3 & 14 passes the item's three bits on as
                // the Function3's own change flags.
                if (composer.shouldExecute((changed3 & 131) != 130, changed3 & 1)) {
                    ((Function3) this.items).invoke(item, composer, Integer.valueOf(changed3 & 14));
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                int changed4;
                if ((changed & 6) == 0) {
                    // The LazyGridItemScope cast comes before the Composer check, so any other
                    // item type throws ClassCastException.
                    changed4 = changed | (composer.changed((androidx.compose.foundation.lazy.grid.LazyGridItemScope) item) ? 4 : 2);
                } else {
                    changed4 = changed;
                }
                if (composer.shouldExecute((changed4 & 131) != 130, changed4 & 1)) {
                    ((androidx.compose.runtime.internal.ComposableLambda) this.items).invoke((androidx.compose.foundation.lazy.grid.LazyGridItemScope) item, composer, Integer.valueOf(changed4 & 14));
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
