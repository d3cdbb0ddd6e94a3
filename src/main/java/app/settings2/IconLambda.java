/*
 * Composable content that draws a Material3 Switch showing checked and enabled, coloured from the
 * BipeColors ink-on-accent and accent-fill values. With no onCheckedChange handler, the switch
 * only displays its state. When the composer reports that the body need not run, skipToGroupEnd
 * keeps the previous output.
 */
package app.settings2;

import app.dalbera.ui.BipeColors;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IconLambda implements Function2 {
    public final boolean checked;
    public final boolean enabled;
    public final BipeColors colors;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            BipeColors appColors = this.colors;
            androidx.compose.material3.SwitchKt.Switch(this.checked, null, null, null, this.enabled, app.compose.Material3.switchColors(appColors.getInkOnAccent(), appColors.getAccentFill(), composer, 0), null, composer, 48, 76);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public IconLambda(boolean z, boolean z2, BipeColors appColors) {
        this.checked = z;
        this.enabled = z2;
        this.colors = appColors;
    }
}
