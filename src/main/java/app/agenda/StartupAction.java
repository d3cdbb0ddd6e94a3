/*
 * Starts a load through CallColors.beginLoading with the captured scope, two MutableStates, the
 * callback and the Context, plus a fresh BookingLoadLambda built from the ProfileNameCache and
 * BookingView. The kind picks which BookingLoadLambda variant is passed, and otherwise every call
 * is identical.
 */
package app.agenda;

import android.content.Context;
import androidx.compose.runtime.MutableState;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Lambdas com chamada principal de uma única linha. */
public final class StartupAction implements Function0<Unit> {
    public final MutableState state;

    public final Context context;

    public final MutableState loading;

    public final BookingView booking;

    public final Function1 callback;

    public final ProfileNameCache actions;

    public final z_2 scope;

    public final int kind;

    public StartupAction(ProfileNameCache agendaActions, BookingView bookingView, z_2 coroutineScope,
            MutableState mutableState, MutableState mutableState2, Function1 function1, Context context,
            int kind) {
        this.kind = kind;
        this.actions = agendaActions;
        this.booking = bookingView;
        this.scope = coroutineScope;
        // The first MutableState argument is kept as state and the second as loading, which is the
        // order in which beginLoading receives them.
        this.state = mutableState;
        this.loading = mutableState2;
        this.callback = function1;
        this.context = context;
    }

    @Override
    public Unit invoke() {
        switch (kind) {
            case 0:
                CallColors.beginLoading(scope, state, loading, callback, context, new BookingLoadLambda(0, actions, booking));
                return Unit.INSTANCE;
            case 1:
                CallColors.beginLoading(scope, state, loading, callback, context, new BookingLoadLambda(1, actions, booking));
                return Unit.INSTANCE;
            // Any kind other than 0 or 1, such as 5 or -1, passes variant 2. A new lambda is
            // created on each invocation.
            default:
                CallColors.beginLoading(scope, state, loading, callback, context, new BookingLoadLambda(2, actions, booking));
                return Unit.INSTANCE;
        }
    }
}
