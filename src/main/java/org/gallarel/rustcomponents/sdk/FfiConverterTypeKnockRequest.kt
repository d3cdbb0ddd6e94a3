/*
 * Serializes KnockRequest as nine fields in a fixed order: three required strings, three optional
 * strings, an optional ULong timestamp, a Boolean and a KnockRequestActions handle. read passes
 * values to the constructor by position, and allocationSize and write must follow the same
 * sequence for the buffer to round-trip.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeKnockRequest : FfiConverterRustBuffer<KnockRequest> {
    override fun read(buf: ByteBuffer): KnockRequest {
        // The first three reads all use the string converter, so reordering them would silently
        // swap the event, user and room ids instead of failing.
        return KnockRequest(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalULong.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterTypeKnockRequestActions.read(buf)
        )
    }

    /**
     * actions contributes 8 bytes here, because FfiConverterTypeKnockRequestActions sizes it as
     * one Long handle.
     */
    override fun allocationSize(value: KnockRequest) = (
            FfiConverterString.allocationSize(value.`eventId`) +
            FfiConverterString.allocationSize(value.`userId`) +
            FfiConverterString.allocationSize(value.`roomId`) +
            FfiConverterOptionalString.allocationSize(value.`displayName`) +
            FfiConverterOptionalString.allocationSize(value.`avatarUrl`) +
            FfiConverterOptionalString.allocationSize(value.`reason`) +
            FfiConverterOptionalULong.allocationSize(value.`timestamp`) +
            FfiConverterBoolean.allocationSize(value.`isSeen`) +
            FfiConverterTypeKnockRequestActions.allocationSize(value.`actions`)
    )

    override fun write(value: KnockRequest, buf: ByteBuffer) {
            FfiConverterString.write(value.`eventId`, buf)
            FfiConverterString.write(value.`userId`, buf)
            FfiConverterString.write(value.`roomId`, buf)
            FfiConverterOptionalString.write(value.`displayName`, buf)
            FfiConverterOptionalString.write(value.`avatarUrl`, buf)
            FfiConverterOptionalString.write(value.`reason`, buf)
            FfiConverterOptionalULong.write(value.`timestamp`, buf)
            FfiConverterBoolean.write(value.`isSeen`, buf)
            // Written last, matching its position in read.
            FfiConverterTypeKnockRequestActions.write(value.`actions`, buf)
    }
}
