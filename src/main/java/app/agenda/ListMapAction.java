/*
 * Each kind treats the captured target as a MutableState holding a Number. It hands the current
 * value, the step 1 and the state to StateUtils.addAndSet, and kinds 0, 1, 2 and any other value
 * take identical steps.
 */
package app.agenda;

import androidx.compose.runtime.MutableState;
import app.util.StateUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Lambdas que incrementam um MutableState ou agrupam uma lista por chave. */
public final class ListMapAction implements Function0<Object> {
    public final int kind;

    public final Object target;

    public ListMapAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                // A target that is not a MutableState, or a state value that is not a Number,
                // throws ClassCastException.
                MutableState state = (MutableState) target;
                StateUtils.addAndSet((Number) state.getValue(), 1, state);
                return unit;
            }
            case 1: {
                MutableState state = (MutableState) target;
                StateUtils.addAndSet((Number) state.getValue(), 1, state);
                return unit;
            }
            // Kind 2 has no body of its own and falls through to the default branch.
            case 2:
            // The library's kind (compose runtime's Pending.keyMap initializer) is moved out to ListMapActionLibrary.java.
            default: {
                MutableState state = (MutableState) target;
                StateUtils.addAndSet((Number) state.getValue(), 1, state);
                return unit;
            }
        }
    }
}
