/*
 * Provides a static Boolean composition local and a helper that reads it to choose between a snap
 * animation and a spec the caller supplies.
 */
package app.appearance;

import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.animation.core.SnapSpec;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import app.chat3.AgendaSetupViewModel;

public abstract class SharedDefaults {
    /**
     * Because this composition local is static, changing the provided value recomposes everything
     * below the provider, not only the places that read it.
     */
    public static final ProvidableCompositionLocal<Boolean> defaultValue = CompositionLocalKt.staticCompositionLocalOf(new AgendaSetupViewModel(12));

    // Uses the override whenever the composition local resolves to true.
    public static final AnimationSpec selectDefaultValue(AnimationSpec baseValue, androidx.compose.runtime.Composer composer) {
        return ((Boolean) composer.consume(defaultValue)).booleanValue() ? new SnapSpec() : baseValue;
    }

    public static final ProvidableCompositionLocal<Boolean> getDefaultValue() {
        return defaultValue;
    }
}
