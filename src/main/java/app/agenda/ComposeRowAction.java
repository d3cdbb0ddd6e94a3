/*
 * Recomposes one business screen for the captured account, key and callback when Compose calls it
 * with a Composer and an Integer. Kinds 0 and 1 both render WorkDetailScreen, and every other kind
 * renders QueueScreen, each with the same three captured values, so the kind alone picks the
 * screen.
 */
package app.agenda;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import app.matrix.AccountSession;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeRowAction implements Function2 {
    public final int kind;
    public final AccountSession account;
    public final String key;
    /**
     * Handed on unchanged as the screen's third argument; this class never calls it.
     */
    public final Function0 callback;

    public ComposeRowAction(AccountSession accountSession, String key, Function0 callback, int i, int i2) {
        this.kind = i2;
        this.account = accountSession;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        // The second argument must be an Integer or the cast throws; androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1) is passed as
        // flags instead of it.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (kind) {
            case 0:
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                BusinessScreensKt.WorkDetailScreen(this.account, this.key, this.callback, composer, changedFlags);
                break;
            case 1:
                changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                BusinessScreensKt.WorkDetailScreen(this.account, this.key, this.callback, composer, changedFlags);
                break;
            // Any kind other than 0 or 1, such as 2, ends up on the queue screen.
            default:
                changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                BusinessScreensKt.QueueScreen(this.account, this.key, this.callback, composer, changedFlags);
                break;
        }
        // Unit is returned to fit the Function2 shape; the screen call's effects are the whole
        // outcome.
        return Unit.INSTANCE;
    }
}
