/*
 * Picks between two strings, or shows a selection check, using one captured boolean; the variant
 * chooses which. Variant 0 chooses between the sign-out bodies for other devices and for linked
 * devices. Variant 2 chooses between business stop-undo and stop. Any value above 2 chooses
 * between video and voice call. The first argument is always the composer.
 */
package app.settings2;

import app.chat.SignupScreens;
import chat.bipe.app.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Shows a string resource picked by the flag; variant 1 recomposes the selection check.
public final class ResourceStringCallback implements Function2 {
    public final boolean flag;

    public ResourceStringCallback(int i, boolean flag) {
        // This constructor always sets variant 1, whatever i holds.
        this.variant = 1;
        this.flag = flag;
    }

    /**
     * This overload takes the variant from i, so it is the only way to get variant 0, 2 or higher.
     */
    public ResourceStringCallback(boolean flag, int i, byte marker) {
        this.variant = i;
        this.flag = flag;
    }

    public final int variant;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int ctor = this.variant;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        switch (ctor) {
            case 0: {
                int changed = ((Integer) obj2).intValue();
                // The text is fetched and drawn only when the composer accepts bit 0 of changed
                // and (changed & 3) != 2. Otherwise composer.skipToGroupEnd() runs instead.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    app.compose.Material3.text(androidx.compose.ui.res.StringResources_androidKt.stringResource(flag ? R.string.bipe_devices_sign_out_others_body : R.string.bipe_linked_devices_sign_out_body, composer, 0), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1:
                ((Number) obj2).intValue();
                // Unlike the text variants, SelectionCheck is called on every invocation with
                // androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1) and the flag, without checking the change bits.
                SignupScreens.SelectionCheck(flag, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 2: {
                int changed = ((Integer) obj2).intValue();
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    app.compose.Material3.text(androidx.compose.ui.res.StringResources_androidKt.stringResource(flag ? R.string.bipe_business_stop_undo : R.string.bipe_business_stop, composer, 0), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                int changed = ((Integer) obj2).intValue();
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    app.compose.Material3.text(androidx.compose.ui.res.StringResources_androidKt.stringResource(flag ? R.string.bipe_call_video : R.string.bipe_call_voice, composer, 0), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
