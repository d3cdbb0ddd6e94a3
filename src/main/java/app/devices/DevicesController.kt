package app.devices

import android.content.Context
import app.api.deviceCounts
import app.api.model.AccountApi
import app.matrix.AccountSession
import app.rooms.RoomsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The devices pages' shared state for one signed-in account: this device's id, how many devices the
 * account is signed in on, and the work those pages start, which [close] ends.
 */
class DevicesController(
    val context: Context,
    val session: AccountSession,
    val api: AccountApi,
    val rooms: RoomsRepository,
    scope: CoroutineScope,
) {
    private val job = SupervisorJob(scope.coroutineContext[Job])

    /** The pages' work runs here, so that closing the controller ends it. */
    val scope = CoroutineScope(scope.coroutineContext + job)

    val thisDeviceId: String? = runCatching { session.client.deviceId() }.getOrNull()

    private val mutableCounts = MutableStateFlow<DeviceCounts?>(null)
    val counts: StateFlow<DeviceCounts?> = mutableCounts.asStateFlow()

    /** Asks the account server again; a failed call keeps the counts shown. */
    fun loadCounts() {
        scope.launch {
            val token = session.accessToken() ?: return@launch
            runCatching { api.deviceCounts(token) }.onSuccess { mutableCounts.value = it }
        }
    }

    fun close() {
        job.cancel()
    }
}
