/*
 * Retry action that clears the error state and then asks the AgendaViewModel to reload. All three
 * variant branches do the same thing.
 */
package app.agenda;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetStateAction2 implements Function0 {
    public final int variant;
    public final AgendaViewModel controller;
    public final MutableState error;

    public ResetStateAction2(AgendaViewModel controller, MutableState error, int variant) {
        this.variant = variant;
        this.controller = controller;
        this.error = error;
    }

    @Override 
    public final Object invoke() {
        switch (variant) {
            case 0:
                // Clearing first removes the error before reload starts, and it stays cleared even
                // if reload throws.
                this.error.setValue(null);
                this.controller.reload();
                break;
            case 1:
                this.error.setValue(null);
                this.controller.reload();
                break;
            default:
                this.error.setValue(null);
                this.controller.reload();
                break;
        }
        return Unit.INSTANCE;
    }
}
