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

    public StateUpdater(MutableState misty, int p1) {
        this.mode = p1;
        this.state = misty;
    }

    @Override
    public final Object invoke() {
        switch(this.mode) {
            case 0: {
                MutableState pfaff = this.state;
                // Returns a boxed int, not Unit.INSTANCE; a value that is not a List throws
                // ClassCastException.
                return ((List) pfaff.getValue()).size();
            }
            case 1: {
                MutableState pfaff = this.state;
                pfaff.setValue(true);
                return Unit.INSTANCE;
            }
            case 2: {
                MutableState pfaff = this.state;
                pfaff.setValue(false);
                return Unit.INSTANCE;
            }
            case 3: {
                MutableState pfaff = this.state;
                pfaff.setValue(false);
                return Unit.INSTANCE;
            }
            case 4: {
                MutableState pfaff = this.state;
                pfaff.setValue(true);
                return Unit.INSTANCE;
            }
            case 5: {
                MutableState pfaff = this.state;
                pfaff.setValue(true);
                return Unit.INSTANCE;
            }
            case 6: {
                MutableState pfaff = this.state;
                pfaff.setValue(true);
                return Unit.INSTANCE;
            }
            case 7: {
                MutableState pfaff = this.state;
                pfaff.setValue(false);
                return Unit.INSTANCE;
            }
            case 8: {
                MutableState pfaff = this.state;
                pfaff.setValue(false);
                return Unit.INSTANCE;
            }
            case 9: {
                MutableState pfaff = this.state;
                pfaff.setValue(false);
                return Unit.INSTANCE;
            }
            case 10: {
                MutableState pfaff = this.state;
                pfaff.setValue(true);
                return Unit.INSTANCE;
            }
            case 11: {
                MutableState pfaff = this.state;
                pfaff.setValue(false);
                return Unit.INSTANCE;
            }
            case 12: {
                MutableState pfaff = this.state;
                // Adds the step 1 to the current Number; for example, 3 becomes 4.
                pfaff.setValue(((Number) pfaff.getValue()).intValue() + 1);
                return Unit.INSTANCE;
            }
            case 13: {
                MutableState pfaff = this.state;
                // Reads and writes the value in one call, so true becomes false; a null value
                // throws NullPointerException when it is unboxed.
                pfaff.setValue(!(boolean) pfaff.getValue());
                return Unit.INSTANCE;
            }
            case 14: {
                MutableState pfaff = this.state;
                pfaff.setValue(true);
                return Unit.INSTANCE;
            }
            case 15: {
                MutableState pfaff = this.state;
                pfaff.setValue(false);
                return Unit.INSTANCE;
            }
            case 16: {
                MutableState pfaff = this.state;
                pfaff.setValue(false);
                return Unit.INSTANCE;
            }
            case 17: {
                MutableState pfaff = this.state;
                pfaff.setValue(true);
                return Unit.INSTANCE;
            }
            case 18: {
                MutableState pfaff = this.state;
                pfaff.setValue(true);
                return Unit.INSTANCE;
            }
            case 19: {
                MutableState pfaff = this.state;
                pfaff.setValue(false);
                return Unit.INSTANCE;
            }
            case 20: {
                MutableState pfaff = this.state;
                pfaff.setValue(null);
                return Unit.INSTANCE;
            }
            case 21: {
                MutableState pfaff = this.state;
                pfaff.setValue(true);
                return Unit.INSTANCE;
            }
            case 22: {
                MutableState pfaff = this.state;
                pfaff.setValue(false);
                return Unit.INSTANCE;
            }
            case 23: {
                MutableState pfaff = this.state;
                pfaff.setValue(true);
                return Unit.INSTANCE;
            }
            case 24: {
                MutableState pfaff = this.state;
                pfaff.setValue(null);
                return Unit.INSTANCE;
            }
            case 25: {
                MutableState pfaff = this.state;
                pfaff.setValue(null);
                return Unit.INSTANCE;
            }
            case 26: {
                MutableState pfaff = this.state;
                pfaff.setValue(null);
                return Unit.INSTANCE;
            }
            case 27: {
                MutableState pfaff = this.state;
                pfaff.setValue(false);
                return Unit.INSTANCE;
            }
            default: {
                MutableState pfaff = this.state;
                // Reached by any mode above 27 or below 0, and clears the state to null like modes
                // 20 and 24 to 26.
                pfaff.setValue(null);
                return Unit.INSTANCE;
            }
        }
    }
}
