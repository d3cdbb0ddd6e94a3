/*
 * Action that writes the seat captured at construction into the MutableState. Both variants do the
 * same, and each call writes that same seat again.
 */
package app.agenda;

import app.api.model.BipeSeat;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateSetterAction implements Function0 {
    public final int variant;
    public final BipeSeat seat;
    public final MutableState state;

    public StateSetterAction(BipeSeat seat, MutableState state, int variant) {
        this.variant = variant;
        this.seat = seat;
        this.state = state;
    }

    @Override 
    public final Object invoke() {
        switch (variant) {
            case 0: {
                BipeSeat seat = this.seat;
                // The seat is fixed when the action is built, so every call stores the same
                // object, including null.
                this.state.setValue(seat);
                break;
            }
            default: {
                BipeSeat seat = this.seat;
                this.state.setValue(seat);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
