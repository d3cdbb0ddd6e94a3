/*
 * Serializes RoomPowerLevelChanges as thirteen optional Long fields laid back to back, with no
 * field names or count. read, allocationSize and write each walk the fields in the same order, ban
 * first and beaconInfo last, and the byte layout depends only on that order. allocationSize adds
 * the size each field's converter reports for that field's value. write appends the same fields
 * with the same converters.
 */
package uniffi.matrix_sdk

import java.nio.ByteBuffer

object FfiConverterTypeRoomPowerLevelChanges : FfiConverterRustBuffer<RoomPowerLevelChanges> {
    /**
     * Kotlin evaluates named arguments in the order they are written here. Reordering them would
     * change which bytes land in which field, even though the names would still match.
     */
    override fun read(buf: ByteBuffer): RoomPowerLevelChanges =
        RoomPowerLevelChanges(
            ban = FfiConverterOptionalLong.read(buf),
            invite = FfiConverterOptionalLong.read(buf),
            kick = FfiConverterOptionalLong.read(buf),
            redact = FfiConverterOptionalLong.read(buf),
            eventsDefault = FfiConverterOptionalLong.read(buf),
            stateDefault = FfiConverterOptionalLong.read(buf),
            usersDefault = FfiConverterOptionalLong.read(buf),
            roomName = FfiConverterOptionalLong.read(buf),
            roomAvatar = FfiConverterOptionalLong.read(buf),
            roomTopic = FfiConverterOptionalLong.read(buf),
            spaceChild = FfiConverterOptionalLong.read(buf),
            beacon = FfiConverterOptionalLong.read(buf),
            beaconInfo = FfiConverterOptionalLong.read(buf),
        )

    /**
     * Each term is computed from its field's value by the converter that write uses for that
     * field, so sizes and writes stay paired field by field.
     */
    override fun allocationSize(value: RoomPowerLevelChanges) =
        (
            FfiConverterOptionalLong.allocationSize(value.ban) +
                FfiConverterOptionalLong.allocationSize(value.invite) +
                FfiConverterOptionalLong.allocationSize(value.kick) +
                FfiConverterOptionalLong.allocationSize(value.redact) +
                FfiConverterOptionalLong.allocationSize(value.eventsDefault) +
                FfiConverterOptionalLong.allocationSize(value.stateDefault) +
                FfiConverterOptionalLong.allocationSize(value.usersDefault) +
                FfiConverterOptionalLong.allocationSize(value.roomName) +
                FfiConverterOptionalLong.allocationSize(value.roomAvatar) +
                FfiConverterOptionalLong.allocationSize(value.roomTopic) +
                FfiConverterOptionalLong.allocationSize(value.spaceChild) +
                FfiConverterOptionalLong.allocationSize(value.beacon) +
                FfiConverterOptionalLong.allocationSize(value.beaconInfo)
        )

    override fun write(
        value: RoomPowerLevelChanges,
        buf: ByteBuffer,
    ) {
        // Every call passes the same buf, so the fields follow one another in call order. This
        // sequence must match the order read uses.
        FfiConverterOptionalLong.write(value.ban, buf)
        FfiConverterOptionalLong.write(value.invite, buf)
        FfiConverterOptionalLong.write(value.kick, buf)
        FfiConverterOptionalLong.write(value.redact, buf)
        FfiConverterOptionalLong.write(value.eventsDefault, buf)
        FfiConverterOptionalLong.write(value.stateDefault, buf)
        FfiConverterOptionalLong.write(value.usersDefault, buf)
        FfiConverterOptionalLong.write(value.roomName, buf)
        FfiConverterOptionalLong.write(value.roomAvatar, buf)
        FfiConverterOptionalLong.write(value.roomTopic, buf)
        FfiConverterOptionalLong.write(value.spaceChild, buf)
        FfiConverterOptionalLong.write(value.beacon, buf)
        FfiConverterOptionalLong.write(value.beaconInfo, buf)
    }
}
