/*
 * Encodes SuccessorRoom as a roomId string followed by an optional reason string, with no tag
 * between them. read takes the fields by position in that order, so write and allocationSize must
 * list them the same way.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeSuccessorRoom : FfiConverterRustBuffer<SuccessorRoom> {
    override fun read(buf: ByteBuffer): SuccessorRoom {
        return SuccessorRoom(
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf)
        )
    }

    override fun allocationSize(value: SuccessorRoom) = (
            FfiConverterString.allocationSize(value.`roomId`) +
            FfiConverterOptionalString.allocationSize(value.`reason`)
    )

    override fun write(value: SuccessorRoom, buf: ByteBuffer) {
            FfiConverterString.write(value.`roomId`, buf)
            FfiConverterOptionalString.write(value.`reason`, buf)
    }
}
