package app.notifications

import org.gallarel.rustcomponents.sdk.RoomNotificationMode

/** A notification level: every message, mentions and keywords only, or none. */
enum class GroupPhase {
    ALL,
    MENTIONS,
    OFF,
    ;

    companion object {
        fun fromMode(mode: RoomNotificationMode): GroupPhase =
            when (mode) {
                RoomNotificationMode.ALL_MESSAGES -> ALL
                RoomNotificationMode.MENTIONS_AND_KEYWORDS_ONLY -> MENTIONS
                // This when has no else branch, so a new enum value stops compilation here.
                RoomNotificationMode.MUTE -> OFF
            }
    }
}
