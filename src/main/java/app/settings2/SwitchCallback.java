/*
 * Adapts a two-argument callback to one of five settings screens. The first argument is cast to
 * the composer and the second is not read. Every branch passes the same store and action.
 */
package app.settings2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Recomposes one of the settings screens chosen by the variant.
public final class SwitchCallback implements Function2 {
    public final int variant;
    public final AssistantSettingsStore store;
    public final Function0 action;

    public SwitchCallback(AssistantSettingsStore assistantSettingsStore, Function0 function0, int i, int i2) {
        this.variant = i2;
        this.store = assistantSettingsStore;
        this.action = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Variants 0 and 1 call SettingsScreensKt2, and 2 to 4 call SettingsScreensKt. Any value
        // outside 0 to 4 falls to the default, which shows the theft protection screen just like
        // 4.
        int switchId = this.variant;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        switch (switchId) {
            case 0:
                // Every branch passes androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1) as its last argument, not a value taken from the
                // caller.
                SettingsScreensKt2.AccountStatusScreen(this.store, this.action, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            case 1:
                SettingsScreensKt2.LinkedAccountsScreen(this.store, this.action, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            case 2:
                SettingsScreensKt.showPinChangeScreen(this.store, this.action, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            case 3:
                SettingsScreensKt.showMessagingSettings(this.store, this.action, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            case 4:
                SettingsScreensKt.showTheftProtection(this.store, this.action, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            default:
                SettingsScreensKt.showTheftProtection(this.store, this.action, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                break;
        }
        return Unit.INSTANCE;
    }
}
