/*
 * Two-argument callback that redraws BusinessScreensKt.renderRequestedAt for the captured
 * QuoteRequest. Both variants make the same call.
 */
package app.agenda;

import app.api.model.QuoteRequest;
import androidx.compose.runtime.Composer;
import app.compose.runtime.Updater;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableContentLambda implements Function2 {
    public final int variant;
    public final QuoteRequest request;

    public ComposableContentLambda(QuoteRequest request, int flags, int variant) {
        this.variant = variant;
        this.request = request;
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (variant) {
            case 0: {
                // Changed flags are rebuilt from 1 on each call instead of being taken from the
                // caller.
                int changed = Updater.updateChangedFlags(1);
                BusinessScreensKt.renderRequestedAt(this.request, composer, changed);
                break;
            }
            default: {
                int changed = Updater.updateChangedFlags(1);
                BusinessScreensKt.renderRequestedAt(this.request, composer, changed);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
