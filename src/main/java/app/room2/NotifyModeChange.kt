/*
 * Applies a chosen notification mode to a room through the client's notification settings. A muted
 * room is unmuted first, then the room is reset to its default or given the target mode. Success
 * reloads the options; failure restores the requested mode.
 */
package app.room2

import org.gallarel.rustcomponents.sdk.RoomNotificationMode

suspend fun NotifyOptionsViewModel.applyNotifyMode(requested: NotifyMode, target: NotifyMode) {
    runCatching {
        val notifications = session.client.getNotificationSettings()
        if (requested == NotifyMode.MUTE) {
            notifications.unmuteRoom(roomId, isInitial, isEncrypted)
        }
        // A target equal to currentMode clears the room's own setting rather than storing that
        // mode again.
        if (target == currentMode) {
            notifications.restoreDefaultRoomNotificationMode(roomId)
        } else {
            val newMode = when (target) {
                NotifyMode.ALL -> RoomNotificationMode.ALL_MESSAGES
                NotifyMode.MUTE -> RoomNotificationMode.MUTE
                else -> RoomNotificationMode.MENTIONS_AND_KEYWORDS_ONLY
            }
            notifications.setRoomNotificationMode(roomId, newMode)
        }
    }.onSuccess {
        refreshOptions()
    }.onFailure {
        modeState.value = requested
        isMentionsOnly.value = true
    }
    // Set after either outcome.
    isMuted.value = false
}
