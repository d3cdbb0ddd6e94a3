package app.settings2

import android.content.Context
import app.api.model.AccountApi
import app.devices.DeviceRow
import app.devices.server.DevicesResponse
import app.devices.server.DevicesResponseSerializer
import chat.bipe.core.AccountDevice
import chat.bipe.core.deviceRows
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The devices of the account on the Devices page: the list, the one opened, and the one asked to be signed out. */
data class DevicesState(
    val rows: List<DeviceRow> = emptyList(),
    val selectedId: String? = null,
    val pendingSignOut: DeviceRow? = null,
    val failed: Boolean = false,
) {
    fun devices(): List<DeviceRow> = rows
}

/** Loads the account's devices from its homeserver and signs one out. */
class DevicesModel(private val context: Context, private val model: AccountSettingsModel, private val scope: CoroutineScope) {
    val state = MutableStateFlow(DevicesState())

    private val homeserver get() = AccountApi(model.session.client.homeserver())

    suspend fun refresh() {
        val token = model.session.accessToken()
        val loaded = runCatching {
            val live = homeserver.executeRequest(
                "GET", listOf("_matrix", "client", "v3", "devices"), authToken = token, deserializer = DevicesResponseSerializer,
            ).devices
            deviceRows(
                model.session.client.deviceId(),
                live.map { AccountDevice(it.deviceId, it.displayName, it.lastSeenTs, it.lastSeenIp) },
                emptyList(),
            ).rows.map {
                DeviceRow(
                    it.deviceId, it.isThis, it.kind, it.icon, it.label, it.section, it.leavesBrazil, it.name, it.model,
                    it.os, it.app, it.lastSeen, it.ip, it.linkedAt, it.linkedBy, it.attested, it.warning, it.canSignOut,
                )
            }
        }
        state.update { current -> loaded.fold({ current.copy(rows = it, failed = false) }, { current.copy(failed = true) }) }
    }

    fun select(deviceId: String?) = state.update { it.copy(selectedId = deviceId) }

    fun askSignOut(device: DeviceRow?) = state.update { it.copy(pendingSignOut = device) }

    fun signOut(device: DeviceRow) {
        askSignOut(null)
        scope.launch {
            runCatching {
                homeserver.executeRequest<Unit>(
                    "DELETE", listOf("_matrix", "client", "v3", "devices", device.deviceId),
                    authToken = model.session.accessToken(), deserializer = null,
                )
            }
            select(null)
            refresh()
        }
    }
}
