/*
 * Compose text content for a theft confirmation dialog that either marks or clears. Variant 0
 * renders the title and any other variant renders the body. In both, markMode picks the mark or
 * clear string resource, and the row's name is the only format argument.
 */
package app.settings2;

import chat.bipe.app.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TheftConfirmText implements Function2 {
    public final int variant;
    /**
     * True picks the mark strings and false the clear strings, for the title and the body alike.
     */
    public final boolean markMode;
    /**
     * Only its name is read, as the single format argument for both strings.
     */
    public final GuardedRow state;

    public TheftConfirmText(boolean z, GuardedRow guardedRow, int i) {
        this.variant = i;
        this.markMode = z;
        this.state = guardedRow;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // Example: intValue = 2 makes (2 & 3) != 2 false, so shouldExecute receives false as its
                // first argument. intValue = 3 gives true.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // Only the text is supplied; every other styling argument is null, zero or
                    // false.
                    app.compose.Material3.text(androidx.compose.ui.res.StringResources_androidKt.stringResource(this.markMode ? R.string.bipe_theft_mark_confirm_title
                            : R.string.bipe_theft_clear_confirm_title, new Object[]{this.state.name}, composer, 0), null, 0L, 0L, null,
                            null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    // Reached when Compose reports no change; the text already drawn is kept.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                // Same skip rule as the title. Example: intValue2 = 6 gives 6 & 3 = 2, so the body
                // is skipped as well.
                if (composer2.shouldExecute((intValue2 & 3) != 2, intValue2 & 1)) {
                    app.compose.Material3.text(androidx.compose.ui.res.StringResources_androidKt.stringResource(this.markMode ? R.string.bipe_theft_mark_confirm_body
                            : R.string.bipe_theft_clear_confirm_body, new Object[]{this.state.name}, composer2, 0), null, 0L, 0L, null,
                            null, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 131070);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
