/*
 * Encodes a PowerLevelChanges record as eleven optional Long fields written back to back. The
 * order is ban, invite, kick, redact, the events, state and users defaults, room name, room
 * avatar, room topic and space child. read, allocationSize and write all follow this order. Every
 * field has the same type, so the compiler cannot catch a mismatch, and it would silently shift
 * values between fields.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypePowerLevelChanges : FfiConverterRustBuffer<PowerLevelChanges> {
    override fun read(buf: ByteBuffer): PowerLevelChanges {
        // Arguments are positional and all the same type, so this list must match the order write
        // uses, with ban first and spaceChild last.
        return PowerLevelChanges(
            FfiConverterOptionalLong.read(buf),
            FfiConverterOptionalLong.read(buf),
            FfiConverterOptionalLong.read(buf),
            FfiConverterOptionalLong.read(buf),
            FfiConverterOptionalLong.read(buf),
            FfiConverterOptionalLong.read(buf),
            FfiConverterOptionalLong.read(buf),
            FfiConverterOptionalLong.read(buf),
            FfiConverterOptionalLong.read(buf),
            FfiConverterOptionalLong.read(buf),
            FfiConverterOptionalLong.read(buf)
        )
    }

    /**
     * The sum counts each of the eleven fields once, matching the writes below.
     */
    override fun allocationSize(value: PowerLevelChanges) = (
            FfiConverterOptionalLong.allocationSize(value.`ban`) +
            FfiConverterOptionalLong.allocationSize(value.`invite`) +
            FfiConverterOptionalLong.allocationSize(value.`kick`) +
            FfiConverterOptionalLong.allocationSize(value.`redact`) +
            FfiConverterOptionalLong.allocationSize(value.`eventsDefault`) +
            FfiConverterOptionalLong.allocationSize(value.`stateDefault`) +
            FfiConverterOptionalLong.allocationSize(value.`usersDefault`) +
            FfiConverterOptionalLong.allocationSize(value.`roomName`) +
            FfiConverterOptionalLong.allocationSize(value.`roomAvatar`) +
            FfiConverterOptionalLong.allocationSize(value.`roomTopic`) +
            FfiConverterOptionalLong.allocationSize(value.`spaceChild`)
    )

    /**
     * The order of these calls defines the wire layout.
     */
    override fun write(value: PowerLevelChanges, buf: ByteBuffer) {
            FfiConverterOptionalLong.write(value.`ban`, buf)
            FfiConverterOptionalLong.write(value.`invite`, buf)
            FfiConverterOptionalLong.write(value.`kick`, buf)
            FfiConverterOptionalLong.write(value.`redact`, buf)
            FfiConverterOptionalLong.write(value.`eventsDefault`, buf)
            FfiConverterOptionalLong.write(value.`stateDefault`, buf)
            FfiConverterOptionalLong.write(value.`usersDefault`, buf)
            FfiConverterOptionalLong.write(value.`roomName`, buf)
            FfiConverterOptionalLong.write(value.`roomAvatar`, buf)
            FfiConverterOptionalLong.write(value.`roomTopic`, buf)
            FfiConverterOptionalLong.write(value.`spaceChild`, buf)
    }
}
