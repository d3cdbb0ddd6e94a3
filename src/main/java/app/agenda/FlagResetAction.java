/*
 * Turns a MutableState flag off and then reports a SyncStep, built with the captured
 * WorkViewModel, to the callback. Kind 0 sends step 0 and every other kind sends step 1.
 */
package app.agenda;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Lambdas que desligam a flag e repassam um SyncStep ao callback. */
public final class FlagResetAction implements Function0<Unit> {
    public final WorkViewModel store;

    public final MutableState flag;

    public final Function1 callback;

    public final int kind;

    public FlagResetAction(Function1 function1, MutableState mutableState, WorkViewModel chatSessionStore,
            int kind) {
        this.kind = kind;
        this.callback = function1;
        this.flag = mutableState;
        this.store = chatSessionStore;
    }

    @Override
    public Unit invoke() {
        switch (kind) {
            case 0:
                // The flag is cleared before the callback runs, so any code the callback runs
                // already sees false.
                flag.setValue(false);
                callback.invoke(new SyncStep(0, store));
                return Unit.INSTANCE;
            default:
                flag.setValue(false);
                callback.invoke(new SyncStep(1, store));
                return Unit.INSTANCE;
        }
    }
}
