/*
 * Callback with no arguments that changes or reads one shared MutableState state, chosen by mode. Mode
 * 0 returns the size of the List held in the state. Mode 12 increments a number and mode 13 flips
 * a boolean. Modes 1, 4, 5, 6, 10, 14, 17, 18, 21 and 23 set true; modes 2, 3, 7, 8, 9, 11, 15,
 * 16, 19, 22 and 27 set false; modes 20, 24, 25, 26 and every other value set null. Every mode
 * except 0 returns Unit.INSTANCE.
 */
package app.actions;

import java.util.List;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateUpdater implements Function0 {
    /**
     * Fixed at construction; it decides which single action each invoke performs on state, so
     * repeated calls repeat the same action.
     */
    public final int mode;

    /**
     * The state value must fit the mode: a List for 0, a Number for 12, a non-null Boolean for 13.
     */
    public final MutableState state;

    public StateUpdater(MutableState state, int p1) {
        this.mode = p1;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch(this.mode) {
            case 0: {
                MutableState state = this.state;
                // Returns a boxed int, not Unit.INSTANCE; a value that is not a List throws
                // ClassCastException.
                return ((List) state.getValue()).size();
            }
            case 1: {
                MutableState state = this.state;
                state.setValue(true);
                return Unit.INSTANCE;
            }
            case 2: {
                MutableState state = this.state;
                state.setValue(false);
                return Unit.INSTANCE;
            }
            case 3: {
                MutableState state = this.state;
                state.setValue(false);
                return Unit.INSTANCE;
            }
            case 4: {
                MutableState state = this.state;
                state.setValue(true);
                return Unit.INSTANCE;
            }
            case 5: {
                MutableState state = this.state;
                state.setValue(true);
                return Unit.INSTANCE;
            }
            case 6: {
                MutableState state = this.state;
                state.setValue(true);
                return Unit.INSTANCE;
            }
            case 7: {
                MutableState state = this.state;
                state.setValue(false);
                return Unit.INSTANCE;
            }
            case 8: {
                MutableState state = this.state;
                state.setValue(false);
                return Unit.INSTANCE;
            }
            case 9: {
                MutableState state = this.state;
                state.setValue(false);
                return Unit.INSTANCE;
            }
            case 10: {
                MutableState state = this.state;
                state.setValue(true);
                return Unit.INSTANCE;
            }
            case 11: {
                MutableState state = this.state;
                state.setValue(false);
                return Unit.INSTANCE;
            }
            case 12: {
                MutableState state = this.state;
                // Adds the step 1 to the current Number; for example, 3 becomes 4.
                state.setValue(((Number) state.getValue()).intValue() + 1);
                return Unit.INSTANCE;
            }
            case 13: {
                MutableState state = this.state;
                // Reads and writes the value in one call, so true becomes false; a null value
                // throws NullPointerException when it is unboxed.
                state.setValue(!(boolean) state.getValue());
                return Unit.INSTANCE;
            }
            case 14: {
                MutableState state = this.state;
                state.setValue(true);
                return Unit.INSTANCE;
            }
            case 15: {
                MutableState state = this.state;
                state.setValue(false);
                return Unit.INSTANCE;
            }
            case 16: {
                MutableState state = this.state;
                state.setValue(false);
                return Unit.INSTANCE;
            }
            case 17: {
                MutableState state = this.state;
                state.setValue(true);
                return Unit.INSTANCE;
            }
            case 18: {
                MutableState state = this.state;
                state.setValue(true);
                return Unit.INSTANCE;
            }
            case 19: {
                MutableState state = this.state;
                state.setValue(false);
                return Unit.INSTANCE;
            }
            case 20: {
                MutableState state = this.state;
                state.setValue(null);
                return Unit.INSTANCE;
            }
            case 21: {
                MutableState state = this.state;
                state.setValue(true);
                return Unit.INSTANCE;
            }
            case 22: {
                MutableState state = this.state;
                state.setValue(false);
                return Unit.INSTANCE;
            }
            case 23: {
                MutableState state = this.state;
                state.setValue(true);
                return Unit.INSTANCE;
            }
            case 24: {
                MutableState state = this.state;
                state.setValue(null);
                return Unit.INSTANCE;
            }
            case 25: {
                MutableState state = this.state;
                state.setValue(null);
                return Unit.INSTANCE;
            }
            case 26: {
                MutableState state = this.state;
                state.setValue(null);
                return Unit.INSTANCE;
            }
            case 27: {
                MutableState state = this.state;
                state.setValue(false);
                return Unit.INSTANCE;
            }
            default: {
                MutableState state = this.state;
                // Reached by any mode above 27 or below 0, and clears the state to null like modes
                // 20 and 24 to 26.
                state.setValue(null);
                return Unit.INSTANCE;
            }
        }
    }
}
