package app.settings2;

import app.design.AppColors;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IconLambda implements Function2 {
    public final boolean checked;
    public final boolean enabled;
    public final AppColors colors;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // The second condition is false only when the low two bits equal 2, as for 2 or 6. In that
        // case U runs instead of drawing.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            AppColors appColors = this.colors;
            androidx.compose.material3.a_2.a(this.checked, null, null, this.enabled, h2.r7_2.j(appColors.inkOnAccent, appColors.accentFill, composer), composer, 48, 76);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public IconLambda(boolean z, boolean z2, AppColors appColors) {
        this.checked = z;
        this.enabled = z2;
        this.colors = appColors;
    }
}
