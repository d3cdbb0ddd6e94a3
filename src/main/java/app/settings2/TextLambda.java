/*
 * Captures the arguments of SettingsScreensKt.showSwitchItem and, when invoked with a Composer and
 * an Integer, calls it again with them. The Integer is only type-checked, changed gets its low bit
 * set and passes through updateChangedFlags, and defaults is passed as is.
 */
package app.settings2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TextLambda implements Function2 {
    public final boolean checked;
    public final boolean enabled;
    public final String title;
    public final String subtitle;
    public final Function1 onCheckedChange;
    public final int changed;
    public final int defaults;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).getClass();
        SettingsScreensKt.showSwitchItem(this.title, this.subtitle, this.checked, this.enabled, this.onCheckedChange, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }

    /**
     * Parameters arrive in the same order that showSwitchItem takes them.
     */
    public TextLambda(String str, String str2, boolean z, boolean z2, Function1 function1, int i, int i2) {
        this.title = str;
        this.subtitle = str2;
        this.checked = z;
        this.enabled = z2;
        this.onCheckedChange = function1;
        this.changed = i;
        this.defaults = i2;
    }
}
