/*
 * Calls one of two composables with a captured text and two Function0 actions when invoked with a
 * Composer and an Integer. Kind 0 shows CallScreensKt2.PinEntryDialog and any other kind calls
 * CallScreensKt.textWithActions. Both set the low bit of changed before updateChangedFlags.
 */
package app.settings2;

import app.call.CallScreensKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ItemLambda implements Function2 {
    public final int kind;
    public final int changed;
    public final Function0 primaryAction;
    public final Function0 secondaryAction;
    public final String text;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).getClass();
                CallScreensKt2.PinEntryDialog(this.text, this.primaryAction, this.secondaryAction, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).getClass();
                CallScreensKt.textWithActions(this.text, this.primaryAction, this.secondaryAction, composer2, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }

    /**
     * The last parameter becomes kind, so 0 selects the PIN dialog and any other value selects
     * textWithActions. The changed mask is the parameter just before it.
     */
    public ItemLambda(String str, Function0 function0, Function0 function02, int i, int i2) {
        this.kind = i2;
        this.text = str;
        this.primaryAction = function0;
        this.secondaryAction = function02;
        this.changed = i;
    }
}
