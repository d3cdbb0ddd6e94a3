/*
 * Runs one of 29 listed actions against one Compose MutableState, chosen by variant; any other
 * variant takes the default branch. Most variants write a fixed value (FALSE, TRUE, null,
 * SendStatus.EDITING or PinStatus.ENTERING) and return Unit. Variants 8, 11, 12 and 13 read the
 * stored String, pass it through StringUtils.sanitize and write the result back. Variant 5 writes
 * nothing and returns the current value cast to Target.
 */
package app.poll;

import app.recovery.SendStatus;
import app.settings2.PinStatus;
import app.chat.ui2.Target;
import app.text.StringUtils;
import kotlin.Unit;
import androidx.compose.runtime.MutableState;

public final class StateAction implements kotlin.jvm.functions.Function0 {
    // Selects which of the merged lambda bodies invoke() runs.
    public final int variant;
    /**
     * The stored value's type must suit the variant used: a String (or null) for the sanitizing
     * variants and a Target (or null) for variant 5, or the cast there throws ClassCastException.
     */
    public final MutableState state;

    public StateAction(MutableState mutableState, int i) {
        this.variant = i;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        // Every writing branch returns this Unit, so callers get the same result whichever value
        // was written.
        Unit unit = Unit.INSTANCE;
        Boolean bool2 = Boolean.FALSE;
        MutableState mutableState = this.state;
        switch (this.variant) {
            case 0:
                mutableState.setValue(bool2);
                return unit;
            case 1:
                mutableState.setValue(bool2);
                return unit;
            case 2:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 3:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 4:
                mutableState.setValue(bool2);
                return unit;
            case 5:
                // The only branch that returns data instead of Unit; a null value passes the cast
                // and comes back as null.
                return (Target) mutableState.getValue();
            case 6:
                mutableState.setValue(SendStatus.EDITING);
                return unit;
            case 7:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 8:
                // Reads the current text, sanitizes it and stores the result in the same state, so
                // repeated calls sanitize the already-sanitized text.
                mutableState.setValue(StringUtils.sanitize((String) mutableState.getValue()));
                return unit;
            case 9:
                mutableState.setValue(bool2);
                return unit;
            case 10:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 11:
                mutableState.setValue(StringUtils.sanitize((String) mutableState.getValue()));
                return unit;
            case 12:
                mutableState.setValue(StringUtils.sanitize((String) mutableState.getValue()));
                return unit;
            case 13:
                mutableState.setValue(StringUtils.sanitize((String) mutableState.getValue()));
                return unit;
            case 14:
                mutableState.setValue(bool2);
                return unit;
            case 15:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 16:
                mutableState.setValue(bool2);
                return unit;
            case 17:
                // Clears the state to null rather than to a Boolean, so readers of this state must
                // accept null.
                mutableState.setValue(null);
                return unit;
            case 18:
                mutableState.setValue(null);
                return unit;
            case 19:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 20:
                mutableState.setValue(bool2);
                return unit;
            case 21:
                mutableState.setValue(null);
                return unit;
            case 22:
                mutableState.setValue(null);
                return unit;
            case 23:
                mutableState.setValue(PinStatus.ENTERING);
                return unit;
            case 24:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 25:
                mutableState.setValue(bool2);
                return unit;
            case 26:
                mutableState.setValue(bool2);
                return unit;
            case 27:
                mutableState.setValue(null);
                return unit;
            case 28:
                mutableState.setValue(bool2);
                return unit;
            // Any variant not listed, such as a negative one or 29 and above, writes FALSE and
            // returns Unit.
            default:
                mutableState.setValue(bool2);
                return unit;
        }
    }
}
