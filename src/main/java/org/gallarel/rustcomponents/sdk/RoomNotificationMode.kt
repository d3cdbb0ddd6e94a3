/*
 * Three notification levels for a room, read from RoomNotificationSettings.mode.
 */
package org.gallarel.rustcomponents.sdk

enum class RoomNotificationMode {
    ALL_MESSAGES,
    MENTIONS_AND_KEYWORDS_ONLY,
    MUTE;

    companion object
}
