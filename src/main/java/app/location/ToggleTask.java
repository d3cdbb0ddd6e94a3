/*
 * Function0 that calls LocationViewKt.notifyCentreChanged once with its flow, action and state
 * plus a step chosen by mode, then returns a value also chosen by mode. Modes 0 and 2 pass -1, and
 * mode 1 and all other values pass 1.
 */
package app.location;

import androidx.compose.runtime.MutableState;

import app.functions.Callback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleTask implements Function0 {
    public final int mode;
    public final Callback flow;
    public final Function0 action;
    public final MutableState state;

    public ToggleTask(Callback flow, Function0 action, MutableState state,
                      int mode) {
        this.mode = mode;
        this.flow = flow;
        this.action = action;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // Modes 1 and 2 return Boolean.TRUE, and mode 0 and the default return Unit. For example,
        // mode 2 passes -1 and yields TRUE, while mode 5 falls to default, passes 1 and yields
        // Unit.
        switch (mode) {
            case 0:
                MutableState mutableState = this.state;
                LocationViewKt.notifyCentreChanged(
                        this.flow, this.action, mutableState, -1);
                return Unit.INSTANCE;
            case 1:
                mutableState = this.state;
                LocationViewKt.notifyCentreChanged(
                        this.flow, this.action, mutableState, 1);
                return Boolean.TRUE;
            case 2:
                mutableState = this.state;
                LocationViewKt.notifyCentreChanged(
                        this.flow, this.action, mutableState, -1);
                return Boolean.TRUE;
            default:
                mutableState = this.state;
                LocationViewKt.notifyCentreChanged(
                        this.flow, this.action, mutableState, 1);
                return Unit.INSTANCE;
        }
    }
}
