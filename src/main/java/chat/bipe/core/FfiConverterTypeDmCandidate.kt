/*
 * Serializes a DmCandidate as five consecutive fields: room id and peer user id strings, eligible
 * and cleared booleans, and an optional latest-activity time in milliseconds.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypeDmCandidate: FfiConverterRustBuffer<DmCandidate> {
    override fun read(buf: ByteBuffer): DmCandidate {
        return DmCandidate(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterOptionalLong.read(buf),
        )
    }

    override fun allocationSize(value: DmCandidate) = (
            FfiConverterString.allocationSize(value.roomId) +
            FfiConverterString.allocationSize(value.peerUserId) +
            FfiConverterBoolean.allocationSize(value.eligible) +
            FfiConverterBoolean.allocationSize(value.cleared) +
            FfiConverterOptionalLong.allocationSize(value.latestActivityMs)
    )

    /**
     * Write order must match read's constructor argument order exactly. Swapping the two strings
     * or the two booleans would still parse but would silently exchange their values.
     */
    override fun write(value: DmCandidate, buf: ByteBuffer) {
        FfiConverterString.write(value.roomId, buf)
            FfiConverterString.write(value.peerUserId, buf)
            FfiConverterBoolean.write(value.eligible, buf)
            FfiConverterBoolean.write(value.cleared, buf)
            FfiConverterOptionalLong.write(value.latestActivityMs, buf)
    }
}
