package app.settings2

import app.api.model.AccountApi
import app.devices.DeviceRow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The devices page's state (StateModel's): its step, the account's devices, the sign-out asked for
 * (one device, [OneRow], or all the others, [TimelineItemRef]), how that sign-out goes, and the
 * device opened, by its id.
 */
data class ChannelState(
    val step: DefaultStep,
    val items: List<DeviceRow>,
    val entry: ListEntry?,
    val status: IdleMarker,
    val message: String?,
)

/** The devices page's only step. */
object DefaultStep

/** A sign-out of devices: none under way, under way, or refused. */
enum class IdleMarker { IDLE, LOADING, FAILED }

/** The sign-out target "all the other devices". */
object TimelineItemRef : ListEntry

/** The settings hub names the devices page's model and state so. */
typealias DevicesModel = StateModel
typealias DevicesState = ChannelState

val ChannelState.selectedId: String? get() = message

fun ChannelState.devices(): List<DeviceRow> = items

private val StateModel.homeserver get() = AccountApi(model.session.client.homeserver())

/**
 * Loads the account's devices from its homeserver, this one first, each named by what the app
 * recorded of it in the account's drafts room (DeviceSync.loadDeviceList).
 */
suspend fun StateModel.refresh() {
    val list = DeviceSync.loadDeviceList(model.session) ?: return
    state.update { it.copy(items = list.rows.filterIsInstance<DeviceRow>()) }
}

/** Signs out the asked-for devices on the homeserver, then lists the devices again; a refusal is kept as FAILED. */
fun StateModel.signOut() {
    val targets = when (val entry = state.value.entry) {
        is OneRow -> listOf(entry.row)
        TimelineItemRef -> state.value.items.filter { !it.isThis && it.canSignOut }
        else -> return
    }
    state.update { it.copy(status = IdleMarker.LOADING) }
    scope.launch {
        val done = targets.map { device ->
            runCatching {
                homeserver.executeRequest<Unit>("DELETE", listOf("_matrix", "client", "v3", "devices", device.deviceId), authToken = model.session.accessToken(), deserializer = null)
            }.isSuccess
        }.all { it }
        state.update { it.copy(entry = if (done) null else it.entry, status = if (done) IdleMarker.IDLE else IdleMarker.FAILED, message = if (done) null else it.message) }
        refresh()
        // The account's counts of devices (This device's page) are read again too.
        pollStatus()
    }
}
