/*
 * Restart callback that runs AgendaComposables.AgendaBookingCard again with the booking view, name
 * cache, four click handlers and flags captured when it was built. This lets the card be
 * recomposed from the same inputs.
 */
package app.agenda;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableConfigLambda implements Function2 {
    public final BookingView config;
    public final boolean flag;
    public final ProfileNameCache context;
    public final Function0<Unit> onViewProfile;
    public final Function0<Unit> onViewRole;
    public final Function0<Unit> onShowAgenda;
    public final Function0<Unit> onMessage;
    public final boolean showMessageButton;
    /**
     * Changed flags captured from the first call. Invoke sets bit 0 before passing them on, so 4
     * becomes 5 and 5 stays 5.
     */
    public final int changed;
    /**
     * Defaults mask passed to AgendaBookingCard unchanged.
     */
    public final int defaults;

    public ComposableConfigLambda(BookingView config, boolean flag, ProfileNameCache context, Function0<Unit> onViewProfile, Function0<Unit> onViewRole, Function0<Unit> onShowAgenda, Function0<Unit> onMessage, boolean showMessageButton, int i, int i2) {
        this.config = config;
        this.flag = flag;
        this.context = context;
        this.onViewProfile = onViewProfile;
        this.onViewRole = onViewRole;
        this.onShowAgenda = onShowAgenda;
        this.onMessage = onMessage;
        this.showMessageButton = showMessageButton;
        this.changed = i;
        this.defaults = i2;
    }

    @Override 
    public final Object invoke(Object composer, Object number) {
        ((Integer) number).getClass();
        AgendaComposables.AgendaBookingCard(this.config, this.flag, this.context, this.onViewProfile, this.onViewRole, this.onShowAgenda, this.onMessage, this.showMessageButton, (Composer) composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
        return Unit.INSTANCE;
    }
}
