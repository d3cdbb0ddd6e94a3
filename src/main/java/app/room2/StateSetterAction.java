/*
 * Turns a MutableState and a case number into a no-argument callback that writes a fixed value, a
 * count or a toggle to that state each time it is called. The holder's value type must match the
 * chosen case: Boolean, nullable, or Number for the counting case.
 */
package app.room2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Sets one fixed value on the holder per caseIndex. Cases 0, 6, 13 and 28 set true, and 1–3, 12,
 * 14, 20, 21, 23, 26 and 27 set false. Case 9 adds one, cases 24 and 25 go through setToggleState,
 * and the rest set null.
 */
public final class StateSetterAction implements Function0 {
    /**
     * Any value outside 0 to 28, negative ones included, falls through to default and sets null.
     */
    public final int caseIndex;
    /**
     * Each branch writes only to this holder; invoke keeps no other state.
     */
    public final androidx.compose.runtime.MutableState stateHolder;

    public StateSetterAction(androidx.compose.runtime.MutableState stateHolder, int caseIndex) {
        this.caseIndex = caseIndex;
        this.stateHolder = stateHolder;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // For every fixed-value branch, calling twice gives the same result as calling once; case
        // 9 instead counts each call.
        switch (this.caseIndex) {
            case 0:
                this.stateHolder.setValue(Boolean.TRUE);
                break;
            case 1:
                this.stateHolder.setValue(Boolean.FALSE);
                break;
            case 2:
                this.stateHolder.setValue(Boolean.FALSE);
                break;
            case 3:
                this.stateHolder.setValue(Boolean.FALSE);
                break;
            case 4:
                this.stateHolder.setValue(null);
                break;
            case 5:
                this.stateHolder.setValue(null);
                break;
            case 6:
                this.stateHolder.setValue(Boolean.TRUE);
                break;
            case 7:
                this.stateHolder.setValue(null);
                break;
            case 8:
                this.stateHolder.setValue(null);
                break;
            case 9:
                // Reads before writing, so the holder must contain a Number: a value of 3 becomes
                // 4, and a null value throws NullPointerException. At Integer.MAX_VALUE the sum
                // wraps to Integer.MIN_VALUE.
                androidx.compose.runtime.MutableState mutableState = this.stateHolder;
                // setValue receives an autoboxed Integer, whatever Number subtype was read.
                mutableState.setValue(((Number) mutableState.getValue()).intValue() + 1);
                break;
            case 10:
                this.stateHolder.setValue(null);
                break;
            case 11:
                this.stateHolder.setValue(null);
                break;
            case 12:
                this.stateHolder.setValue(Boolean.FALSE);
                break;
            case 13:
                this.stateHolder.setValue(Boolean.TRUE);
                break;
            case 14:
                this.stateHolder.setValue(Boolean.FALSE);
                break;
            case 15:
                this.stateHolder.setValue(null);
                break;
            case 16:
                this.stateHolder.setValue(null);
                break;
            case 17:
                this.stateHolder.setValue(null);
                break;
            case 18:
                this.stateHolder.setValue(null);
                break;
            case 19:
                this.stateHolder.setValue(null);
                break;
            case 20:
                this.stateHolder.setValue(Boolean.FALSE);
                break;
            case 21:
                this.stateHolder.setValue(Boolean.FALSE);
                break;
            case 22:
                this.stateHolder.setValue(null);
                break;
            case 23:
                this.stateHolder.setValue(Boolean.FALSE);
                break;
            case 24:
                // Passes the holder itself rather than a value, leaving how it is written to
                // setToggleState.
                app.chat3.ChatCardsKt.setToggleState(this.stateHolder, true);
                break;
            case 25:
                app.chat3.ChatCardsKt.setToggleState(this.stateHolder, false);
                break;
            case 26:
                this.stateHolder.setValue(Boolean.FALSE);
                break;
            case 27:
                this.stateHolder.setValue(Boolean.FALSE);
                break;
            case 28:
                this.stateHolder.setValue(Boolean.TRUE);
                break;
            default:
                this.stateHolder.setValue(null);
                break;
        }
        // Every branch breaks to this single return, so invoke always yields Unit.
        return Unit.INSTANCE;
    }
}
