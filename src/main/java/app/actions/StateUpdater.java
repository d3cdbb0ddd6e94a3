/*
 * Callback with no arguments that changes or reads one shared k2.a1_2 state, chosen by mode. Mode
 * 0 returns the size of the List held in the state. Mode 12 increments a number and mode 13 flips
 * a boolean. Modes 1, 4, 5, 6, 10, 14, 17, 18, 21 and 23 set true; modes 2, 3, 7, 8, 9, 11, 15,
 * 16, 19, 22 and 27 set false; modes 20, 24, 25, 26 and every other value set null. Every mode
 * except 0 returns je.a0_2.a.
 */
package app.actions;

import java.util.List;

import util.StringUtils;

public final class StateUpdater implements xe.a_2 {
    /**
     * Fixed at construction; it decides which single action each invoke performs on state, so
     * repeated calls repeat the same action.
     */
    public final int mode;

    /**
     * The state value must fit the mode: a List for 0, a Number for 12, a non-null Boolean for 13.
     */
    public final k2.a1_2 state;

    public StateUpdater(k2.a1_2 misty, int p1) {
        this.mode = p1;
        this.state = misty;
    }

    @Override
    public final Object invoke() {
        switch(this.mode) {
            case 0: {
                k2.a1_2 pfaff = this.state;
                // Returns a boxed int, not je.a0_2.a; a value that is not a List throws
                // ClassCastException.
                return ((List) pfaff.getValue()).size();
            }
            case 1: {
                k2.a1_2 pfaff = this.state;
                pfaff.setValue(true);
                return je.a0_2.a;
            }
            case 2: {
                k2.a1_2 pfaff = this.state;
                pfaff.setValue(false);
                return je.a0_2.a;
            }
            case 3: {
                k2.a1_2 pfaff = this.state;
                pfaff.setValue(false);
                return je.a0_2.a;
            }
            case 4: {
                k2.a1_2 pfaff = this.state;
                pfaff.setValue(true);
                return je.a0_2.a;
            }
            case 5: {
                k2.a1_2 pfaff = this.state;
                pfaff.setValue(true);
                return je.a0_2.a;
            }
            case 6: {
                k2.a1_2 pfaff = this.state;
                pfaff.setValue(true);
                return je.a0_2.a;
            }
            case 7: {
                k2.a1_2 pfaff = this.state;
                pfaff.setValue(false);
                return je.a0_2.a;
            }
            case 8: {
                k2.a1_2 pfaff = this.state;
                pfaff.setValue(false);
                return je.a0_2.a;
            }
            case 9: {
                k2.a1_2 pfaff = this.state;
                pfaff.setValue(false);
                return je.a0_2.a;
            }
            case 10: {
                k2.a1_2 pfaff = this.state;
                pfaff.setValue(true);
                return je.a0_2.a;
            }
            case 11: {
                k2.a1_2 pfaff = this.state;
                pfaff.setValue(false);
                return je.a0_2.a;
            }
            case 12: {
                k2.a1_2 pfaff = this.state;
                // Passes the current Number, the step 1 and the state itself to
                // StringUtils.increment; for example, a value of 3 is handed over with step 1.
                StringUtils.increment((Number) pfaff.getValue(), 1, pfaff);
                return je.a0_2.a;
            }
            case 13: {
                k2.a1_2 pfaff = this.state;
                // Reads and writes the value in one call, so true becomes false; a null value
                // throws NullPointerException when it is unboxed.
                pfaff.setValue(!(boolean) pfaff.getValue());
                return je.a0_2.a;
            }
            case 14: {
                k2.a1_2 pfaff = this.state;
                pfaff.setValue(true);
                return je.a0_2.a;
            }
            case 15: {
                k2.a1_2 pfaff = this.state;
                pfaff.setValue(false);
                return je.a0_2.a;
            }
            case 16: {
                k2.a1_2 pfaff = this.state;
                pfaff.setValue(false);
                return je.a0_2.a;
            }
            case 17: {
                k2.a1_2 pfaff = this.state;
                pfaff.setValue(true);
                return je.a0_2.a;
            }
            case 18: {
                k2.a1_2 pfaff = this.state;
                pfaff.setValue(true);
                return je.a0_2.a;
            }
            case 19: {
                k2.a1_2 pfaff = this.state;
                pfaff.setValue(false);
                return je.a0_2.a;
            }
            case 20: {
                k2.a1_2 pfaff = this.state;
                pfaff.setValue(null);
                return je.a0_2.a;
            }
            case 21: {
                k2.a1_2 pfaff = this.state;
                pfaff.setValue(true);
                return je.a0_2.a;
            }
            case 22: {
                k2.a1_2 pfaff = this.state;
                pfaff.setValue(false);
                return je.a0_2.a;
            }
            case 23: {
                k2.a1_2 pfaff = this.state;
                pfaff.setValue(true);
                return je.a0_2.a;
            }
            case 24: {
                k2.a1_2 pfaff = this.state;
                pfaff.setValue(null);
                return je.a0_2.a;
            }
            case 25: {
                k2.a1_2 pfaff = this.state;
                pfaff.setValue(null);
                return je.a0_2.a;
            }
            case 26: {
                k2.a1_2 pfaff = this.state;
                pfaff.setValue(null);
                return je.a0_2.a;
            }
            case 27: {
                k2.a1_2 pfaff = this.state;
                pfaff.setValue(false);
                return je.a0_2.a;
            }
            default: {
                k2.a1_2 pfaff = this.state;
                // Reached by any mode above 27 or below 0, and clears the state to null like modes
                // 20 and 24 to 26.
                pfaff.setValue(null);
                return je.a0_2.a;
            }
        }
    }
}
