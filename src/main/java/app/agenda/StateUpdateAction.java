/*
 * Writes one of many preset values into a single Compose MutableState, chosen by switchIndex. It
 * can increment an integer count, clear the state to null, reset it to an empty FormState, set
 * true or false, or hand it to the ChatCardsKt toggle helpers. Every branch returns Unit except
 * case 20, which returns Boolean.TRUE.
 */
package app.agenda;

import app.chat3.ChatCardsKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class StateUpdateAction implements Function0 {

    /**
     * The type written depends on the branch: Integer for case 0, FormState for case 2, Boolean or
     * null elsewhere. Each instance's index should match the kind of value its state holds.
     */
    public final androidx.compose.runtime.MutableState state;

    /**
     * Values 0 to 28 pick a numbered case; any other value, negative ones included, runs the
     * default setToggleState branch.
     */
    public final int switchIndex;

    public StateUpdateAction(androidx.compose.runtime.MutableState mutableState, int i) {
        this.switchIndex = i;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.switchIndex) {
            case 0:
                androidx.compose.runtime.MutableState mutableState = this.state;
                // Reads the current count through BusinessScreensKt.stateToInt and writes back one
                // more as an Integer, so 3 becomes 4. The read and the write are two separate
                // steps, not one atomic update.
                mutableState.setValue(Integer.valueOf(BusinessScreensKt.stateToInt(mutableState) + 1));
                break;
            case 1:
                this.state.setValue(null);
                break;
            case 2:
                // Resets the form to a new FormState with two null fields, empty text and the flag
                // set to true.
                FormState formState = new FormState(null, null, "", true);
                this.state.setValue(formState);
                break;
            case 3:
                this.state.setValue(Boolean.FALSE);
                break;
            case 4:
                this.state.setValue(Boolean.FALSE);
                break;
            case 5:
                this.state.setValue(Boolean.FALSE);
                break;
            case 6:
                this.state.setValue(Boolean.TRUE);
                break;
            case 7:
                this.state.setValue(Boolean.FALSE);
                break;
            case 8:
                this.state.setValue(Boolean.TRUE);
                break;
            case 9:
                this.state.setValue(Boolean.TRUE);
                break;
            case 10:
                this.state.setValue(null);
                break;
            case 11:
                this.state.setValue(null);
                break;
            case 12:
                this.state.setValue(Boolean.FALSE);
                break;
            case 13:
                this.state.setValue(Boolean.TRUE);
                break;
            case 14:
                this.state.setValue(Boolean.FALSE);
                break;
            case 15:
                this.state.setValue(Boolean.FALSE);
                break;
            case 16:
                this.state.setValue(Boolean.FALSE);
                break;
            case 17:
                this.state.setValue(Boolean.FALSE);
                break;
            case 18:
                this.state.setValue(Boolean.TRUE);
                break;
            case 19:
                this.state.setValue(Boolean.FALSE);
                break;
            case 20:
                // Case 20 is the only branch that returns something other than Unit: it returns
                // the same TRUE it stored.
                Boolean b = Boolean.TRUE;
                this.state.setValue(b);
                return b;
            case 21:
                this.state.setValue(Boolean.TRUE);
                break;
            case 22:
                this.state.setValue(Boolean.FALSE);
                break;
            case 23:
                // Cases 23, 24 and 27 pass the state to applyToggleState with false or true
                // instead of setting it directly, while the default calls setToggleState.
                ChatCardsKt.applyToggleState(this.state, false);
                break;
            case 24:
                ChatCardsKt.applyToggleState(this.state, false);
                break;
            case 25:
                this.state.setValue(Boolean.FALSE);
                break;
            case 26:
                this.state.setValue(null);
                break;
            case 27:
                ChatCardsKt.applyToggleState(this.state, true);
                break;
            case 28:
                this.state.setValue(Boolean.TRUE);
                break;
            default:
                ChatCardsKt.setToggleState(this.state, true);
                break;
        }
        return Unit.INSTANCE;
    }
}
