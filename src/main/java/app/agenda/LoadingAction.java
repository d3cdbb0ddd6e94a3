/*
 * Runs as a no-argument callback that clears a loading flag and then starts a customer lookup
 * through OrderScreens.startCustomerLookup. The Order, string, flag and ProfileNameCache go into a
 * SyncActionContinuation, which is handed to the lookup together with the scope, the error and
 * result states, the completion callback and the Context.
 */
package app.agenda;

import android.content.Context;
import app.api.model.Order;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import app.settings2.SyncActionContinuation;

public final class LoadingAction implements Function0 {
    public final ProfileNameCache $clearAll;
    public final MutableState $errorState;
    public final MutableState $loading;
    public final Function0 $onDone;
    public final Order $onEdit;
    public final Context $onSend;
    public final MutableState $resultState;
    public final boolean $showLoading;
    public final String $state;
    /**
     * Per the constructor, $timestamp holds the CoroutineScope, $onEdit the Order, $onSend the
     * Context and $clearAll the ProfileNameCache.
     */
    public final CoroutineScope $timestamp;

    public LoadingAction(MutableState loading, boolean showLoading, ProfileNameCache agendaActions, Order order, String state, CoroutineScope scope, MutableState errorState, MutableState resultState, Function0 onDone, Context context) {
        this.$loading = loading;
        this.$showLoading = showLoading;
        this.$clearAll = agendaActions;
        this.$onEdit = order;
        this.$state = state;
        this.$timestamp = scope;
        this.$errorState = errorState;
        this.$resultState = resultState;
        this.$onDone = onDone;
        this.$onSend = context;
    }

    @Override
    public final Object invoke() {
        // The flag is set to false before the lookup starts, so it already reads false when
        // startCustomerLookup runs.
        this.$loading.setValue(Boolean.FALSE);
        SyncActionContinuation syncActionContinuation = new SyncActionContinuation(this.$showLoading, this.$clearAll, this.$onEdit, this.$state, null);
        OrderScreens.startCustomerLookup(this.$timestamp, this.$errorState, this.$resultState, this.$onDone, this.$onSend, syncActionContinuation);
        return Unit.INSTANCE;
    }
}
