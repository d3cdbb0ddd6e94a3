/*
 * Adapts a chat bar dialog render to the two-argument Compose content shape: invoke expects a
 * Composer and an Integer and returns Unit.
 */
package app.agenda;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Renders the bar's ShowDialogs with the captured callback; every kind makes the same call with
 * androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(7) as flags.
 */
public final class FlagEffect implements Function2 {
    public final int kind;
    public final BusinessChatBar bar;
    /**
     * Forwarded to ShowDialogs untouched and never invoked here.
     */
    public final Function0 callback;

    public FlagEffect(BusinessChatBar businessChatBar, Function0 callback, int i, int i2) {
        this.kind = i2;
        this.bar = businessChatBar;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        // The casts throw ClassCastException unless the arguments are a Composer and an Integer.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (kind) {
            case 0:
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(7);
                this.bar.ShowDialogs(this.callback, composer, changedFlags);
                break;

            // Kinds other than 0 take this branch with the same outcome.
            default:
                changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(7);
                this.bar.ShowDialogs(this.callback, composer, changedFlags);
                break;
        }
        return Unit.INSTANCE;
    }
}
