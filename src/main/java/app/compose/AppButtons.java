package app.compose;

import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import app.appearance.TimelineLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/**
 * The app's three buttons, in the compiled form their callers use: (onClick, modifier, enabled,
 * colors, content, composer, changed, defaults), where defaults bit 1 leaves the modifier, bit 2
 * enabled (true) and bit 3 the colours to material3. primary is material3's filled Button,
 * secondary its OutlinedButton and tertiary its TextButton; shape, elevation, border, padding and
 * interaction source are always material3's defaults.
 */
public final class AppButtons {
    private AppButtons() {
    }

    /** The filled button; TimelineLambda (tag 0) restarts it. */
    public static void primary(Function0 onClick, Modifier modifier, boolean enabled, ButtonColors colors, Function3 content, Composer composer, int changed, int defaults) {
        composer = composer.startRestartGroup(-1807421810);
        ButtonKt.Button(onClick, modifier, enabled, null, colors, null, null, null, null, content, composer, changed & 1, materialDefaults(defaults));
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new TimelineLambda(onClick, modifier, enabled, colors, content, changed, defaults, 0));
        }
    }

    /** The outlined button; TimelineLambda (any other tag) restarts it. */
    public static void secondary(Function0 onClick, Modifier modifier, boolean enabled, ButtonColors colors, Function3 content, Composer composer, int changed, int defaults) {
        composer = composer.startRestartGroup(-1807421809);
        ButtonKt.OutlinedButton(onClick, modifier, enabled, null, colors, null, null, null, null, content, composer, changed & 1, materialDefaults(defaults));
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new TimelineLambda(onClick, modifier, enabled, colors, content, changed, defaults, 1));
        }
    }

    /** The text button. */
    public static void tertiary(Function0 onClick, Modifier modifier, boolean enabled, ButtonColors colors, Function3 content, Composer composer, int changed, int defaults) {
        ButtonKt.TextButton(onClick, modifier, enabled, null, colors, null, null, null, null, content, composer, changed & 1, materialDefaults(defaults));
    }

    /**
     * material3's default mask for the same call: modifier and enabled keep their bits 1 and 2, the
     * colours move to bit 4, and shape (3), elevation (5), border (6), padding (7) and interaction
     * source (8) are always defaulted.
     */
    private static int materialDefaults(int defaults) {
        return (defaults & 6) | ((defaults & 8) << 1) | 0x1E8;
    }
}
