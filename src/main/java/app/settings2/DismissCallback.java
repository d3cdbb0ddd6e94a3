/*
 * Binds a PhoneConfirmStore to composable content chosen by the variant. The one-argument
 * constructor always gives variant 1, and the three-argument one takes the variant from its last
 * argument. Variant 1 composes TextButton with a store-bound ClaimActionRef naming dismiss. Every
 * other value recomposes showDismissableDialog.
 */
package app.settings2;

import app.recovery.ClaimActionRef;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Variant 1 shows a dialog dismissed through the store; the others recompose the dismissable dialog.
public final class DismissCallback implements Function2 {
    public final int variant;
    public final PhoneConfirmStore store;

    public DismissCallback(PhoneConfirmStore phoneConfirmStore, int i, int i2) {
        this.variant = i2;
        this.store = phoneConfirmStore;
    }

    public DismissCallback(PhoneConfirmStore phoneConfirmStore) {
        this.variant = 1;
        this.store = phoneConfirmStore;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int ctor = this.variant;
        switch (ctor) {
            case 0:
                ((Number) obj2).intValue();
                // Variant 0 and the default behave alike. The second argument is unboxed, so it
                // must be a Number, and showDismissableDialog always gets androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1).
                SettingsScreensKt.showDismissableDialog(this.store, (androidx.compose.runtime.Composer) obj, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            case 1: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int changed = ((Integer) obj2).intValue();
                // Content is composed only when composer.shouldExecute accepts bit 0 of changed and the
                // test (changed & 3) != 2. Otherwise only composer.skipToGroupEnd() runs.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    PhoneConfirmStore dialog = this.store;
                    boolean storeChanged = composer.changedInstance(dialog);
                    Object remembered = composer.rememberedValue();
                    // The dismiss ClaimActionRef is rebuilt when composer.changedInstance(dialog) is true or
                    // composer.rememberedValue() returns androidx.compose.runtime.Composer.Companion.getEmpty(), and is then stored with composer.updateRememberedValue.
                    // Otherwise the object read back from composer.rememberedValue() is reused.
                    if (storeChanged || remembered == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        ClaimActionRef claimActionRef = new ClaimActionRef(0, dialog, PhoneConfirmStore.class, "dismiss", "dismiss()V", 0, 0, 15);
                        composer.updateRememberedValue(claimActionRef);
                        remembered = claimActionRef;
                    }
                    androidx.compose.material3.ButtonKt.TextButton((Function0) remembered, null, false, null, null, null, null, null, null, (kotlin.jvm.functions.Function3) SettingsScreensKt2.getContentR09(), composer, 805306368, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default:
                ((Number) obj2).intValue();
                SettingsScreensKt.showDismissableDialog(this.store, (androidx.compose.runtime.Composer) obj, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                break;
        }
        return Unit.INSTANCE;
    }
}
