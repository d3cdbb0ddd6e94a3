/*
 * Action that writes one fixed kind of value into a single MutableState, with the variant number
 * choosing which. The value is true, false, null, a mode or marker singleton, a
 * StateUtils.addAndSet call with 1, or a toggle. Many variants have the same effect, so the number
 * passed at construction is the only thing that selects the behavior.
 */
package app.agenda;

import androidx.compose.runtime.MutableState;
import app.util.StateUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetFlagAction implements Function0 {
    public final int variant;
    public final MutableState state;

    public SetFlagAction(MutableState state, int variant) {
        this.variant = variant;
        this.state = state;
    }

    @Override 
    public final Object invoke() {
        // Locals shared by the three branches that read the current number before passing it on.
        MutableState target;
        Number value;
        switch (variant) {
            case 0:
                // Variants 0, 6, 8, 9, 16 and 25 set true.
                this.state.setValue(Boolean.TRUE);
                break;
            case 1:
                // Variants 1, 2, 7, 15, 17, 18, 19 and 28 set false.
                this.state.setValue(Boolean.FALSE);
                break;
            case 2:
                this.state.setValue(Boolean.FALSE);
                break;
            case 3:
                // Variants 3, 4, 5, 11, 12, 20, 22 and 23 store null.
                this.state.setValue(null);
                break;
            case 4:
                this.state.setValue(null);
                break;
            case 5:
                this.state.setValue(null);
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
                target = this.state;
                // Variants 10, 21 and 24 cast the current value to Number, which fails if the
                // state holds something else. A null value passes the cast and goes to
                // StateUtils.addAndSet as it is.
                value = (Number) target.getValue();
                StateUtils.addAndSet(value, 1, target);
                break;
            case 11:
                this.state.setValue(null);
                break;
            case 12:
                this.state.setValue(null);
                break;
            case 13:
                // Variants 13 and 14 store the DefaultMode or AlternateMode singleton; 26 and 27
                // store the DefaultMarker or AlternateMarker one.
                this.state.setValue(DefaultMode.INSTANCE);
                break;
            case 14:
                this.state.setValue(AlternateMode.INSTANCE);
                break;
            case 15:
                this.state.setValue(Boolean.FALSE);
                break;
            case 16:
                this.state.setValue(Boolean.TRUE);
                break;
            case 17:
                this.state.setValue(Boolean.FALSE);
                break;
            case 18:
                this.state.setValue(Boolean.FALSE);
                break;
            case 19:
                this.state.setValue(Boolean.FALSE);
                break;
            case 20:
                this.state.setValue(null);
                break;
            case 21:
                target = this.state;
                value = (Number) target.getValue();
                StateUtils.addAndSet(value, 1, target);
                break;
            case 22:
                this.state.setValue(null);
                break;
            case 23:
                this.state.setValue(null);
                break;
            case 24:
                target = this.state;
                value = (Number) target.getValue();
                StateUtils.addAndSet(value, 1, target);
                break;
            case 25:
                this.state.setValue(Boolean.TRUE);
                break;
            case 26:
                this.state.setValue(DefaultMarker.INSTANCE);
                break;
            case 27:
                this.state.setValue(AlternateMarker.INSTANCE);
                break;
            case 28:
                this.state.setValue(Boolean.FALSE);
                break;
            default: {
                MutableState flag = this.state;
                // Any variant outside 0 to 28, including negatives, flips the stored Boolean, so
                // true becomes false. A null value throws on unboxing.
                flag.setValue(!(Boolean) flag.getValue());
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
