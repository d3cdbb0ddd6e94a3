package uniffi.matrix_sdk

/**
 * New power levels for a room; a null field leaves that level as it is.
 */
data class RoomPowerLevelChanges(
    var ban: Long?,
    var invite: Long?,
    var kick: Long?,
    var redact: Long?,
    var eventsDefault: Long?,
    var stateDefault: Long?,
    var usersDefault: Long?,
    var roomName: Long?,
    var roomAvatar: Long?,
    var roomTopic: Long?,
    var spaceChild: Long?,
    var beacon: Long?,
    var beaconInfo: Long?,
) {
    companion object
}
