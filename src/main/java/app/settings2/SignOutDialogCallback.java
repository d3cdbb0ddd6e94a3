/*
 * Composes a dialog bound to a StateModel whose action is a ClaimActionRef naming cancelSignOut.
 * The first argument is the composer and the second holds the change bits. The reference is stored
 * with composer.k0 and read back with composer.O. The variant only chooses the text content and
 * the code passed to ClaimActionRef.
 */
package app.settings2;

import app.recovery.ClaimActionRef;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Shows the sign-out dialog whose dismiss action cancels the sign-out.
public final class SignOutDialogCallback implements Function2 {
    public final int variant;
    public final StateModel stateModel;

    public SignOutDialogCallback(StateModel stateModel, int i) {
        this.variant = i;
        this.stateModel = stateModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int ctor = this.variant;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        switch (ctor) {
            case 0: {
                int changed = ((Integer) obj2).intValue();
                // The body runs only when chat.bipe.app.R returns true for bit 0 of changed and
                // for whether its low two bits differ from 2. Otherwise composer.skipToGroupEnd() is called and
                // h2.r7_2.i is not.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    StateModel viewStore = this.stateModel;
                    boolean storeChanged = composer.changedInstance(viewStore);
                    Object remembered = composer.rememberedValue();
                    // A new ClaimActionRef is made only when composer.changedInstance(viewStore) is true or
                    // composer.rememberedValue() returns androidx.compose.runtime.Composer.Companion.getEmpty(). Otherwise the object from composer.rememberedValue() is
                    // reused.
                    if (storeChanged || remembered == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        ClaimActionRef claimActionRef = new ClaimActionRef(0, viewStore, StateModel.class, "cancelSignOut", "cancelSignOut()V", 0, 0, 10);
                        composer.updateRememberedValue(claimActionRef);
                        remembered = claimActionRef;
                    }
                    // The remembered object is cast to Function0 and handed over as the action,
                    // with contentR08 as the body for variant 0.
                    app.compose.ComposerCalls.textButton((Function0) remembered, null, false, null, null, null, SettingsScreensKt2.getContentR08(), composer, 805306368, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                int changed = ((Integer) obj2).intValue();
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    StateModel viewStore = this.stateModel;
                    boolean storeChanged = composer.changedInstance(viewStore);
                    Object remembered = composer.rememberedValue();
                    if (storeChanged || remembered == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        ClaimActionRef claimActionRef = new ClaimActionRef(0, viewStore, StateModel.class, "cancelSignOut", "cancelSignOut()V", 0, 0, 12);
                        composer.updateRememberedValue(claimActionRef);
                        remembered = claimActionRef;
                    }
                    // Same flow as variant 0, with ClaimActionRef code 12 and contentR01 as the
                    // body.
                    app.compose.ComposerCalls.textButton((Function0) remembered, null, false, null, null, null, SettingsScreensKt2.getContentR01(), composer, 805306368, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
