/*
 * Captures the arguments of a ChoiceRow composable so it can be drawn again with a new Composer;
 * invoke forwards name, enabled, force and callback unchanged.
 */
package app.room2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CallbackInvoker implements Function2 {
    public final Function0 callback;
    public final boolean enabled;
    public final boolean force;
    public final String name;

    public CallbackInvoker(String name, boolean enabled, boolean force, Function0 callback, int flags) {
        this.name = name;
        this.enabled = enabled;
        this.force = force;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObject;
        ((Integer) changedObject).getClass();
        // A constant 1 goes through updateChangedFlags here, so every call of invoke passes the
        // same flags to ChoiceRow.
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        GroupScreensKt.ChoiceRow(this.name, this.enabled, this.force, this.callback, composer, changed);
        return Unit.INSTANCE;
    }
}
