package app.compose;

import androidx.compose.material3.ButtonColors;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import app.ui.buttons.ButtonsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/**
 * The app's buttons (app.ui.buttons) for code that passes its composer by hand, which Kotlin
 * can't do with a composable: (onClick, modifier, enabled, colors, content, composer, changed,
 * defaults), where defaults bit 1 leaves the modifier, bit 2 enabled (true) and bit 3 the colours
 * to the button.
 */
public final class AppButtons {
    private AppButtons() {
    }

    public static void primary(Function0 onClick, Modifier modifier, boolean enabled, ButtonColors colors, Function3 content, Composer composer, int changed, int defaults) {
        ButtonsKt.PrimaryButton(onClick, modifier, enabled, colors, content, composer, changed, defaults);
    }

    public static void secondary(Function0 onClick, Modifier modifier, boolean enabled, ButtonColors colors, Function3 content, Composer composer, int changed, int defaults) {
        ButtonsKt.SecondaryButton(onClick, modifier, enabled, colors, content, composer, changed, defaults);
    }

    public static void tertiary(Function0 onClick, Modifier modifier, boolean enabled, ButtonColors colors, Function3 content, Composer composer, int changed, int defaults) {
        ButtonsKt.TertiaryButton(onClick, modifier, enabled, colors, content, composer, changed, defaults);
    }
}
