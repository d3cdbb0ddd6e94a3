package app.recovery

import app.api.model.AccountApi
import app.intent.AppUtils
import app.settings.BipeAccountWays
import app.notifications.DispatchSuspendLambda
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun checkSnoozeState(store: RecoveryReminderStore) {
    // Any failure other than cancellation yields null, which leaves the state unchanged.
    val account = try {
        AccountApi.retryPolicy.runWithAccessToken(DispatchSuspendLambda(store, null, 1) as suspend () -> String) { token ->
            // The account's status, read as the recovery ways it offers.
            AppUtils.fetchAccount(store.api, token).let {
                BipeAccountWays(it.pinSet == true, it.email, it.emailPending, it.recoveryTokenSet == true, it.links.map { link -> link.remoteUserId }, it.independentRecovery)
            }
        } as BipeAccountWays?
    } catch (e: Throwable) {
        if (e is CancellationException) throw e
        null
    }
    if (account != null) {
        val value = store._state.value
        // Only the account is replaced; the stored snooze time is kept.
        store._state.value = RecoveryState2(account, value.snoozedUntil)
    }
}
