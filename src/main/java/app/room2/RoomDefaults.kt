package app.room2

import org.gallarel.rustcomponents.sdk.PowerLevels

/** The settings a new group is created with. */
object RoomDefaults {
    /** The protocol's default power levels: anyone may post and invite; moderators change settings, remove and redact. */
    fun powerLevels(): PowerLevels = PowerLevels(
        usersDefault = 0,
        eventsDefault = 0,
        stateDefault = 50,
        ban = 50,
        kick = 50,
        redact = 50,
        invite = 0,
        notifications = null,
        users = emptyMap(),
        events = emptyMap(),
    )
}
