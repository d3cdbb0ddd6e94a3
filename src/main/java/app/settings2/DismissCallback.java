/*
 * Binds a PhoneConfirmStore to composable content chosen by the variant. The one-argument
 * constructor always gives variant 1, and the three-argument one takes the variant from its last
 * argument. Variant 1 composes h2.r7_2.i with a store-bound ClaimActionRef naming dismiss. Every
 * other value recomposes showDismissableDialog.
 */
package app.settings2;

import app.recovery.ClaimActionRef;
import je.Unit;
import xe.Function0;
import xe.Function2;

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
                // must be a Number, and showDismissableDialog always gets k2.b_2.G(1).
                SettingsScreensKt.showDismissableDialog(this.store, (k2.r_2) obj, k2.b_2.G(1));
                break;
            case 1: {
                k2.r_2 composer = (k2.r_2) obj;
                int changed = ((Integer) obj2).intValue();
                // Content is composed only when chat.bipe.app.R accepts bit 0 of changed and the
                // test (changed & 3) != 2. Otherwise only composer.U() runs.
                if (chat.bipe.app.R(changed & 1, (changed & 3) != 2)) {
                    PhoneConfirmStore dialog = this.store;
                    boolean storeChanged = composer.h(dialog);
                    Object remembered = composer.O();
                    // The dismiss ClaimActionRef is rebuilt when composer.h(dialog) is true or
                    // composer.O() returns k2.m_2.a, and is then stored with composer.k0.
                    // Otherwise the object read back from composer.O() is reused.
                    if (storeChanged || remembered == k2.m_2.a) {
                        ClaimActionRef claimActionRef = new ClaimActionRef(0, dialog, PhoneConfirmStore.class, "dismiss", "dismiss()V", 0, 0, 15);
                        composer.k0(claimActionRef);
                        remembered = claimActionRef;
                    }
                    h2.r7_2.i((Function0) (df.e_2) remembered, null, false, null, null, null, SettingsScreensKt2.contentR09, composer, 805306368, 510);
                } else {
                    composer.U();
                }
                return Unit.INSTANCE;
            }
            default:
                ((Number) obj2).intValue();
                SettingsScreensKt.showDismissableDialog(this.store, (k2.r_2) obj, k2.b_2.G(1));
                break;
        }
        return Unit.INSTANCE;
    }
}
