package app.settings2;

import chat.bipe.app.R;
import h2.ga_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Dialog text slot: variant 0 renders the title and any other variant renders the body. markMode
 * picks the mark or clear wording, and both are formatted with state.name.
 */
public final class TheftConfirmText implements Function2 {
    public final int variant;
    public final boolean markMode;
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
                // Example: intValue = 2 makes (2 & 3) != 2 false, so R receives false as its
                // second argument. intValue = 3 gives true.
                if (chat.bipe.app.R(intValue & 1, (intValue & 3) != 2)) {
                    ga_2.b(n3.c_2.v0(this.markMode ? R.string.bipe_theft_mark_confirm_title
                            : R.string.bipe_theft_clear_confirm_title, new Object[]{this.state.name}, composer), null, 0L, 0L, null,
                            null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                if (chat.bipe.app.R(intValue2 & 1, (intValue2 & 3) != 2)) {
                    ga_2.b(n3.c_2.v0(this.markMode ? R.string.bipe_theft_mark_confirm_body
                            : R.string.bipe_theft_clear_confirm_body, new Object[]{this.state.name}, composer2), null, 0L, 0L, null,
                            null, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 131070);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
