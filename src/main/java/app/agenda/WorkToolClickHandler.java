/*
 * Composes one WorkToolItem for the captured view model, onEvent handler and label when Compose
 * calls it with a Composer and an Integer, then returns Unit.
 */
package app.agenda;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class WorkToolClickHandler implements Function2 {
    public final int kind;
    public final WorkViewModel viewModel;
    /**
     * Passed straight to WorkToolItem; this class never calls it.
     */
    public final Function1 onEvent;
    /**
     * Becomes WorkToolItem's third argument as is, so a null label reaches it unchanged.
     */
    public final String label;

    public WorkToolClickHandler(WorkViewModel viewModel, Function1 onEvent, String label, int i2, int i3) {
        this.kind = i3;
        this.viewModel = viewModel;
        this.onEvent = onEvent;
        this.label = label;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i2 = this.kind;
        // A non-Composer first argument or a non-Integer second argument throws ClassCastException
        // before anything is rendered.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Every kind makes the same call, passing androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1) as flags instead of the incoming
        // Integer.
        switch (i2) {
            case 0: {
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                BusinessScreensKt.WorkToolItem(this.viewModel, this.onEvent, this.label, composer, changedFlags);
                break;
            }
            case 1: {
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                BusinessScreensKt.WorkToolItem(this.viewModel, this.onEvent, this.label, composer, changedFlags);
                break;
            }
            // Kinds 0 and 1 have their own branches but match this one, so any kind gives the same
            // item.
            default: {
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                BusinessScreensKt.WorkToolItem(this.viewModel, this.onEvent, this.label, composer, changedFlags);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
