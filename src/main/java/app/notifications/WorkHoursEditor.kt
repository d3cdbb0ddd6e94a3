package app.notifications

import app.api.model.AccountApi as ApiClient
import app.notifications.NotificationHelper.defaultWorkDays
import app.notifications.NotificationHelper.fetchWithFallback
import app.notifications.NotificationHelper.saveWithFallback
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.account2.Day
import app.account2.Range2
import app.account2.BipeWorkHours as WorkHours
import app.matrix.AccountSession

/**
 * Holds the state of the work hours screen: loads the hours from the
 * server and saves changes. The state is exposed through a StateFlow.
 */
class WorkHoursEditor(
    val session: AccountSession,
    val api: ApiClient,
    val notifications: NotificationHelper2,
    val scope: CoroutineScope,
    val onSaved: (WorkHours) -> Unit
) {
    val state = MutableStateFlow(
        QuietHoursState(
            // Starts from the default days in the device's time zone, switched off.
            WorkHours(
                timeZone = TimeZone.getDefault().id,
                days = defaultWorkDays.map { (day, ranges) ->
                    Day(day, ranges.map { (start, end) -> Range2(start, end) })
                },
                enabled = false
            ),
            HoursStatus.LOADING
        )
    )
    val stateFlow: StateFlow<QuietHoursState> = state.asStateFlow()

    suspend fun refresh() {
        val server = fetchWithFallback(session, api, notifications)
        // A null result from the server keeps the hours already shown, but the status still leaves
        // LOADING.
        state.update { old -> QuietHoursState(server ?: old.hours, HoursStatus.SHOWN) }
    }

    fun save(hours: WorkHours) {
        // Taken before the optimistic update below, so a rejected save can put these hours back.
        val old = state.value.hours
        state.value = QuietHoursState(hours, HoursStatus.SAVING)
        scope.launch {
            val accepted = saveWithFallback(session, api, notifications, hours, removeLegacy = true)
            // Called with the new hours only once the server has accepted them.
            if (accepted) onSaved(hours)
            // On success the current hours are kept, which may already come from a later save; on
            // failure the hours from before this save come back.
            state.update { current ->
                current.copy(
                    status = if (accepted) HoursStatus.SHOWN else HoursStatus.FAILED,
                    hours = if (accepted) current.hours else old
                )
            }
        }
    }

    fun setEnabled(enabled: Boolean) {
        save(state.value.hours.copy(enabled = enabled))
    }
}
