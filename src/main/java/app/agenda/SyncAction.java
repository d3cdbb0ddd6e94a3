/*
 * Recomposition callback that redraws BusinessScreensKt.TeamScreen with the captured
 * WorkViewModel, AccountSession and two callbacks. All three kind branches make the same call, so
 * kind selects nothing.
 */
package app.agenda;

import androidx.compose.runtime.Composer;
import app.matrix.AccountSession;
import app.compose.runtime.b_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Lambdas de recomposição de BusinessScreensKt.TeamScreen. */
public final class SyncAction implements Function2<Composer, Integer, Unit> {
    public final WorkViewModel store;

    public final Function0 onDone;

    public final Function1 callback;

    public final AccountSession session;

    public final int kind;

    public SyncAction(WorkViewModel chatSessionStore, AccountSession accountSession, Function1 function1,
            Function0 function0, int i, int kind) {
        this.kind = kind;
        this.store = chatSessionStore;
        this.session = accountSession;
        this.callback = function1;
        this.onDone = function0;
    }

    @Override
    public Unit invoke(Composer $composer, Integer $force) {
        int $changed;
        switch (kind) {
            case 0:
                // The changed argument is whatever b_2.G returns for 3073, worked out again on
                // each invocation.
                $changed = b_2.G(3073);
                BusinessScreensKt.TeamScreen(store, session, callback, onDone, $composer, $changed);
                return Unit.INSTANCE;
            case 1:
                $changed = b_2.G(3073);
                BusinessScreensKt.TeamScreen(store, session, callback, onDone, $composer, $changed);
                return Unit.INSTANCE;
            default:
                $changed = b_2.G(3073);
                BusinessScreensKt.TeamScreen(store, session, callback, onDone, $composer, $changed);
                return Unit.INSTANCE;
        }
    }
}
