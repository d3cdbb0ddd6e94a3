/*
 * Re-invokes one of two appearance composables with a captured enum value and float, as a
 * Function2 of a composer and an Integer. Id 0 draws SettingsScreensKt2.ProviderLogo for a
 * BackgroundSetting, and any other id draws ColorSwatch for a BackgroundKind.
 */
package app.settings2;

import app.dalbera.ui.BackgroundKind;
import app.dalbera.ui.BackgroundSetting;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PaletteCallback implements Function2 {
    // Which of the merged lambda bodies this instance runs.
    public final int classId;
    public final float $mod;
    /**
     * Its runtime type must match the body (a BackgroundSetting for id 0, a BackgroundKind
     * otherwise), or the cast fails.
     */
    public final Enum $provider;

    /**
     * The third int parameter is not stored; only the fourth selects the body.
     */
    public PaletteCallback(Enum value, float f, int i, int i2) {
        this.classId = i2;
        this.$provider = value;
        this.$mod = f;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i;
        switch (this.classId) {
            case 0:
                ((Integer) obj2).getClass();
                // The changed flags are rebuilt from the constant 1, not from a stored value.
                i = RecomposeScopeImplKt.updateChangedFlags(1);
                SettingsScreensKt2.ProviderLogo((BackgroundSetting) this.$provider, this.$mod, (Composer) obj, i);
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).getClass();
                i = RecomposeScopeImplKt.updateChangedFlags(1);
                SettingsScreensKt2.ColorSwatch((BackgroundKind) this.$provider, this.$mod, (Composer) obj, i);
                return Unit.INSTANCE;
        }
    }
}
