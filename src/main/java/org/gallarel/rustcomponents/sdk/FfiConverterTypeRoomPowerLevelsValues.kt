/*
 * Serializes room power-level thresholds as eleven Long values in a fixed order: ban, invite,
 * kick, redact, events default, state default, users default, room name, room avatar, room topic
 * and space child. No field carries a tag, so each value is known only by its position.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeRoomPowerLevelsValues : FfiConverterRustBuffer<RoomPowerLevelsValues> {
    override fun read(buf: ByteBuffer): RoomPowerLevelsValues {
        // The eleven reads are indistinguishable by type, so their order alone decides which
        // threshold each value lands in, and it must match both the constructor parameters and the
        // order in write.
        return RoomPowerLevelsValues(
            FfiConverterLong.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterLong.read(buf)
        )
    }

    /**
     * The size is the sum of eleven Long sizes. It does not depend on the values, so it comes out
     * the same for every instance.
     */
    override fun allocationSize(value: RoomPowerLevelsValues) = (
            FfiConverterLong.allocationSize(value.`ban`) +
            FfiConverterLong.allocationSize(value.`invite`) +
            FfiConverterLong.allocationSize(value.`kick`) +
            FfiConverterLong.allocationSize(value.`redact`) +
            FfiConverterLong.allocationSize(value.`eventsDefault`) +
            FfiConverterLong.allocationSize(value.`stateDefault`) +
            FfiConverterLong.allocationSize(value.`usersDefault`) +
            FfiConverterLong.allocationSize(value.`roomName`) +
            FfiConverterLong.allocationSize(value.`roomAvatar`) +
            FfiConverterLong.allocationSize(value.`roomTopic`) +
            FfiConverterLong.allocationSize(value.`spaceChild`)
    )

    override fun write(value: RoomPowerLevelsValues, buf: ByteBuffer) {
            FfiConverterLong.write(value.`ban`, buf)
            FfiConverterLong.write(value.`invite`, buf)
            FfiConverterLong.write(value.`kick`, buf)
            FfiConverterLong.write(value.`redact`, buf)
            FfiConverterLong.write(value.`eventsDefault`, buf)
            FfiConverterLong.write(value.`stateDefault`, buf)
            FfiConverterLong.write(value.`usersDefault`, buf)
            // The room name, avatar and topic values follow the three defaults, exactly as read
            // expects them.
            FfiConverterLong.write(value.`roomName`, buf)
            FfiConverterLong.write(value.`roomAvatar`, buf)
            FfiConverterLong.write(value.`roomTopic`, buf)
            FfiConverterLong.write(value.`spaceChild`, buf)
    }
}
