/*
 * Converts BeaconInfoUpdate to and from a byte buffer as roomId, eventId and live back to back,
 * with no tag or prefix of its own.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeBeaconInfoUpdate: FfiConverterRustBuffer<BeaconInfoUpdate> {
    override fun read(buf: ByteBuffer): BeaconInfoUpdate {
        return BeaconInfoUpdate(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterBoolean.read(buf),
        )
    }

    /**
     * Sum of the three field sizes, as write adds nothing else; it must agree with write for the
     * buffer to be sized right.
     */
    override fun allocationSize(value: BeaconInfoUpdate) = (
            FfiConverterString.allocationSize(value.`roomId`)
            + FfiConverterString.allocationSize(value.`eventId`)
            + FfiConverterBoolean.allocationSize(value.`live`)
    )

    override fun write(value: BeaconInfoUpdate, buf: ByteBuffer) {
        FfiConverterString.write(value.`roomId`, buf)
        FfiConverterString.write(value.`eventId`, buf)
        FfiConverterBoolean.write(value.`live`, buf)
    }
}
