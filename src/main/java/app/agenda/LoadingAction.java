package app.agenda;

import android.content.Context;
import app.api.model.Order;
import app.compose.runtime.StateCell;
import app.functions.Lambda0;
import app.lang.UnitValue;
import app.scope.TaskScope;
import app.settings2.SyncActionContinuation;

/**
 * Clears the loading flag and starts a customer lookup from the captured values.
 */
public final class LoadingAction implements Lambda0 {
    public final AgendaActions $clearAll;
    public final StateCell $errorState;
    public final StateCell $loading;
    public final Lambda0 $onDone;
    public final Order $onEdit;
    public final Context $onSend;
    public final StateCell $resultState;
    public final boolean $showLoading;
    public final String $state;
    public final TaskScope $timestamp;

    public LoadingAction(StateCell loading, boolean showLoading, AgendaActions agendaActions, Order order, String state, TaskScope scope, StateCell errorState, StateCell resultState, Lambda0 onDone, Context context) {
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
        // Cleared first, so the flag is already false even if starting the lookup throws.
        this.$loading.setValue(Boolean.FALSE);
        // A new continuation is built on every call, so repeated invocations start separate
        // lookups.
        SyncActionContinuation syncActionContinuation = new SyncActionContinuation(this.$showLoading, this.$clearAll, this.$onEdit, this.$state, null);
        OrderScreens.startCustomerLookup(this.$timestamp, this.$errorState, this.$resultState, this.$onDone, this.$onSend, syncActionContinuation);
        return UnitValue.INSTANCE;
    }
}
