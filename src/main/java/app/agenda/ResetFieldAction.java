/*
 * Writes one fixed value into a captured MutableState when invoked, with kind choosing the value.
 * Thirteen kinds clear the state to null, five set true, and three set false. Five set a Business
 * constant, one sets ButtonComponents.WARNING, and kinds 7, 16 and 21 add one to the current
 * number. The state must hold a value of the type its kind writes or reads.
 */
package app.agenda;

import kotlin.Unit;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;

public final class ResetFieldAction implements Function0 {
    /**
     * Values 0 to 28 have their own branches; any other value, such as 29 or -1, takes the default
     * and writes false.
     */
    public final int kind;
    public final MutableState state;

    public ResetFieldAction(MutableState state, int i) {
        this.kind = i;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        MutableState obj;
        Number value;
        switch (this.kind) {
            case 0:
                this.state.setValue(null);
                break;
            case 1:
                this.state.setValue(null);
                break;
            case 2:
                this.state.setValue(null);
                break;
            case 3:
                this.state.setValue(null);
                break;
            case 4:
                // Kinds 4 and 12 both select Business.TEAM.
                this.state.setValue(Business.TEAM);
                break;
            case 5:
                this.state.setValue(null);
                break;
            case 6:
                this.state.setValue(null);
                break;
            case 7:
                obj = this.state;
                // A null state makes intValue throw NullPointerException, and a non-number makes
                // this cast throw ClassCastException; a state holding 4 becomes 5, and
                // Integer.MAX_VALUE wraps to Integer.MIN_VALUE.
                value = (Number) obj.getValue();
                obj.setValue(value.intValue() + 1);
                break;
            case 8:
                this.state.setValue(null);
                break;
            case 9:
                // Kinds 9 to 12 each pick a different Business constant.
                this.state.setValue(Business.SETUP);
                break;
            case 10:
                this.state.setValue(Business.BRAND_MARKS);
                break;
            case 11:
                this.state.setValue(Business.KIT);
                break;
            case 12:
                this.state.setValue(Business.TEAM);
                break;
            case 13:
                this.state.setValue(null);
                break;
            case 14:
                // Kinds 14 and 20 write false explicitly, the same value the default writes.
                this.state.setValue(false);
                break;
            case 15:
                this.state.setValue(null);
                break;
            case 16:
                obj = this.state;
                value = (Number) obj.getValue();
                obj.setValue(value.intValue() + 1);
                break;
            case 17:
                this.state.setValue(null);
                break;
            case 18:
                this.state.setValue(true);
                break;
            case 19:
                this.state.setValue(true);
                break;
            case 20:
                this.state.setValue(false);
                break;
            case 21:
                obj = this.state;
                value = (Number) obj.getValue();
                obj.setValue(value.intValue() + 1);
                break;
            case 22:
                this.state.setValue(true);
                break;
            case 23:
                // Only kind 23 writes a ButtonComponents value.
                this.state.setValue(ButtonComponents.WARNING);
                break;
            case 24:
                this.state.setValue(true);
                break;
            case 25:
                this.state.setValue(null);
                break;
            case 26:
                this.state.setValue(null);
                break;
            case 27:
                this.state.setValue(null);
                break;
            case 28:
                this.state.setValue(true);
                break;
            default:
                this.state.setValue(false);
                break;
        }
        return Unit.INSTANCE;
    }
}
