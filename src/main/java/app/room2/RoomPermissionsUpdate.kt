/*
 * Loads a room's power levels and then its members into the view model. Rights are filled in
 * before any member list arrives. Members come first from local storage, then from the network,
 * and a non-null network result replaces the cached list.
 */
package app.room2

import org.gallarel.rustcomponents.sdk.Room
import uniffi.ruma_events.StateEventType

class RoomPermissionsUpdate(
    private val room: Room,
    private val viewModel: RoomMembersModel,
) {
    suspend fun perform() {
        // If this call fails, permissions and isLoaded keep their current values.
        val powerLevels = runCatching { room.getPowerLevels() }.getOrNull()
        powerLevels?.let { levels ->
            viewModel.permissions.value = RoomRights(
                levels.canOwnUserInvite(),
                levels.canOwnUserKick(),
                levels.canOwnUserBan(),
                levels.canOwnUserSendState(StateEventType.RoomPowerLevels),
            )

            // True when kick, ban or redact use a level other than 50
            val values = levels.values()
            viewModel.isLoaded = listOf(values.kick, values.ban, values.redact).any { it != 50L }
        }

        val cachedMembers = RoomMemberUtils.fetchRoomMembers(room, fromLocalOnly = true)
        if (!cachedMembers.isNullOrEmpty()) {
            viewModel.updateMembers(cachedMembers)
            // Cached members are shown at once instead of waiting for the network.
            viewModel.isLoading.value = false
        }

        val networkMembers = RoomMemberUtils.fetchRoomMembers(room, fromLocalOnly = false)
        if (networkMembers != null) {
            viewModel.updateMembers(networkMembers)
        }
        // Cleared even when the network fetch returns null, so loading ends after both fetches
        // return.
        viewModel.isLoading.value = false
    }
}
