/*
 * Starts a customer lookup when called with no arguments. It builds a DownloadSuspendLambda from
 * the stored ProfileNameCache and BipeOrder, with the variant picked by switchIndex. It then
 * passes that lambda to OrderScreens.startCustomerLookup together with the scope, two mutable
 * states, the callback and the context, and returns Unit.
 */
package app.agenda;

import android.content.Context;

import app.api.model.BipeOrder;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class SessionStartAction implements Function0 {
    public final Context COL_DEVICE_ID;
    public final kotlinx.coroutines.CoroutineScope appDatabase;
    public final ProfileNameCache listener;
    public final Function0 callback;
    public final androidx.compose.runtime.MutableState sessionManager;
    public final androidx.compose.runtime.MutableState sessionStore;
    /**
     * Picks the DownloadSuspendLambda variant: 0 and 1 are used as given, and every other value,
     * negative ones included, gives variant 2.
     */
    public final int switchIndex;
    public final BipeOrder userSession;

    /**
     * The index comes last but is assigned first. The ProfileNameCache goes to listener, the scope
     * to appDatabase, and the two states to sessionManager and sessionStore, in that order.
     */
    public SessionStartAction(ProfileNameCache agendaActions, BipeOrder userSession2, kotlinx.coroutines.CoroutineScope coroutineScope, androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.MutableState mutableState2, Function0 function0, Context context, int i) {
        this.switchIndex = i;
        this.listener = agendaActions;
        this.userSession = userSession2;
        this.appDatabase = coroutineScope;
        this.sessionManager = mutableState;
        this.sessionStore = mutableState2;
        this.callback = function0;
        this.COL_DEVICE_ID = context;
    }

    @Override
    public final Object invoke() {
        switch (this.switchIndex) {
            case 0:
                DownloadSuspendLambda savedContentUseCase = new DownloadSuspendLambda(this.listener, this.userSession, null, 0);
                // Only the lambda's variant differs between branches; the other five arguments are
                // the same fields each time.
                OrderScreens.startCustomerLookup(this.appDatabase, this.sessionManager, this.sessionStore, this.callback, this.COL_DEVICE_ID, savedContentUseCase);
                break;
            case 1:
                DownloadSuspendLambda savedContentUseCase2 = new DownloadSuspendLambda(this.listener, this.userSession, null, 1);
                OrderScreens.startCustomerLookup(this.appDatabase, this.sessionManager, this.sessionStore, this.callback, this.COL_DEVICE_ID, savedContentUseCase2);
                break;
            default:
                DownloadSuspendLambda savedContentUseCase3 = new DownloadSuspendLambda(this.listener, this.userSession, null, 2);
                OrderScreens.startCustomerLookup(this.appDatabase, this.sessionManager, this.sessionStore, this.callback, this.COL_DEVICE_ID, savedContentUseCase3);
                break;
        }
        return Unit.INSTANCE;
    }
}
