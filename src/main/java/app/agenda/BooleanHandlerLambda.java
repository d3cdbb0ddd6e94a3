/*
 * Callback that takes a Boolean outcome: it always clears the shared loading state, and asks the
 * AgendaViewModel to refresh only when the outcome is true. Both variants behave the same way.
 */
package app.agenda;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BooleanHandlerLambda implements Function1 {
    public final int variant;
    public final AgendaViewModel controller;
    public final MutableState loading;

    public BooleanHandlerLambda(AgendaViewModel controller, MutableState loading, int variant) {
        this.variant = variant;
        this.controller = controller;
        this.loading = loading;
    }

    @Override 
    public final Object invoke(Object obj) {
        int variant = this.variant;
        // A null argument fails here on unboxing and a non-Boolean one fails on the cast, so
        // loading is not cleared in either case.
        boolean result = ((Boolean) obj).booleanValue();
        switch (variant) {
            case 0:
                this.loading.setValue(null);
                if (result) {
                    this.controller.refresh();
                }
                return Unit.INSTANCE;
            default:
                this.loading.setValue(null);
                if (result) {
                    this.controller.refresh();
                }
                return Unit.INSTANCE;
        }
    }
}
