/*
 * Restart callback that runs BusinessScreensKt.renderQuoteCard again with every input captured on
 * the first call. These are the quote, flag, name cache, two strings and metadata map; the
 * contact, profile, message, action and agent-selection handlers; and the changed and defaults
 * flags.
 */
package app.agenda;

import app.api.model.Quote;
import androidx.compose.runtime.Composer;
import app.compose.runtime.Updater;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableFormLambda implements Function2 {
    public final Quote quote;
    public final boolean flag;
    public final ProfileNameCache context;
    public final String text;
    public final Map metadata;
    public final Function0<Unit> onContact;
    public final Function1 onProfile;
    public final Function0<Unit> onMessage;
    public final Function0<Unit> onAction;
    public final String text2;
    public final Function1 selectAgent;
    /**
     * Flags from the first call. Invoke passes them on with bit 0 set, so 2 becomes 3.
     */
    public final int changed;
    /**
     * Defaults mask handed back to renderQuoteCard as it was captured.
     */
    public final int defaults;

    public ComposableFormLambda(Quote quote, boolean flag, ProfileNameCache context, String text, Map metadata, Function0<Unit> onContact, Function1 onProfile, Function0<Unit> onMessage, Function0<Unit> onAction, String text2, Function1 selectAgent, int i, int i2) {
        this.quote = quote;
        this.flag = flag;
        this.context = context;
        this.text = text;
        this.metadata = metadata;
        this.onContact = onContact;
        this.onProfile = onProfile;
        this.onMessage = onMessage;
        this.onAction = onAction;
        this.text2 = text2;
        this.selectAgent = selectAgent;
        this.changed = i;
        this.defaults = i2;
    }

    @Override 
    public final Object invoke(Object composer, Object number) {
        ((Integer) number).getClass();
        BusinessScreensKt.renderQuoteCard(this.quote, this.flag, this.context, this.text, this.metadata, this.onContact, this.onProfile, this.onMessage, this.onAction, this.text2, this.selectAgent, (Composer) composer, Updater.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
