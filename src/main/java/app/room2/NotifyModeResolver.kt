/*
 * Works out which NotifyMode a room is in, or null when the room, its info or its room setting
 * can't be read. The room's encryption and DM flags go to the SDK lookups. When the room follows
 * the default, the account default for that kind of room is used instead of the room's own mode.
 */
package app.room2

import org.gallarel.rustcomponents.sdk.Client
import org.gallarel.rustcomponents.sdk.NotificationSettings

import uniffi.matrix_sdk_base.EncryptionState

class NotifyModeResolver {

    suspend fun resolveRoomMode(client: Client, roomId: String): NotifyMode? {
        val room = runCatching { client.getRoom(roomId) }.getOrNull() ?: return null
        val info = runCatching { room.roomInfo() }.getOrNull() ?: return null
        // Not wrapped in runCatching, so a failure here propagates to the caller.
        val ruma = client.getNotificationSettings()
        // Any encryption state other than NOT_ENCRYPTED counts as encrypted.
        val isEncrypted = info.encryptionState != EncryptionState.NOT_ENCRYPTED
        val isDirect = info.isDm
        val setting = runCatching {
            ruma.getRoomNotificationSettings(roomId, isEncrypted, isDirect)
        }.getOrNull() ?: return null
        // Worked out even when the room has its own setting, in which case it is not used.
        val defaultMode = getDefaultMode(ruma, isEncrypted, isDirect)
        return if (setting.isDefault) {
            defaultMode
        } else {
            notificationSettingFor(setting.mode, isDirect)
        }
    }

    /**
     * The first flag is true only for encrypted DMs; for example, an encrypted group room passes
     * (false, false), the same as an unencrypted group room.
     */
    suspend fun getDefaultMode(notificationSettings: NotificationSettings, isEncrypted: Boolean, isDirect: Boolean): NotifyMode {
        return notificationSettingFor(
            notificationSettings.getDefaultRoomNotificationMode(isEncrypted && isDirect, isDirect),
            isDirect,
        )
    }
}
