/*
 * Fills a RoomDetailsViewModel's permission flags from the room's power levels, then its
 * notification mode. If the power levels can't be read, the flags keep their values, but the mode
 * lookup still runs.
 */
package app.room2

import org.gallarel.rustcomponents.sdk.Room

import uniffi.ruma_events.StateEventType

class PowerLevelsLoader(
    private val viewModel: RoomDetailsViewModel,
    private val room: Room,
) {
    suspend fun load() {
        runCatching { room.getPowerLevels() }.getOrNull()?.let { levels ->
            viewModel.canEdit.value = levels.canOwnUserSendState(StateEventType.RoomName)
            // These flags hold permissions despite their names: isLoading is whether the user can
            // set the avatar, isSending whether they can invite, and isDeleting whether they can
            // change the power levels.
            viewModel.isLoading.value = levels.canOwnUserSendState(StateEventType.RoomAvatar)
            viewModel.isSending.value = levels.canOwnUserInvite()
            // True if the user can either change the join rules or kick members.
            viewModel.isPublic.value = levels.canOwnUserSendState(StateEventType.RoomJoinRules) || levels.canOwnUserKick()
            viewModel.isDeleting.value = levels.canOwnUserSendState(StateEventType.RoomPowerLevels)
        }
        // Set to null when the room or its setting can't be read.
        viewModel.roomInfo.value = NotifyOptionsViewModel.resolver.resolveRoomMode(viewModel.session.client, viewModel.roomId)
    }
}
