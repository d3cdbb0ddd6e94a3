/*
 * Serializes room preview details as thirteen fields in a fixed order. The required room id comes
 * first, then optional alias, name, topic and avatar URL, then the required joined-member count,
 * the optional active-member count and the room type. Last come the optional world-readable flag,
 * membership, join rule, direct flag and hero list. Each field goes through its own converter, so
 * absent values are handled by the optional converters.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeRoomPreviewInfo : FfiConverterRustBuffer<RoomPreviewInfo> {
    override fun read(buf: ByteBuffer): RoomPreviewInfo {
        // The reads are positional and must match the constructor and the order in write. The four
        // optional strings and the two optional booleans can be swapped without a type error, and
        // a swap would misassign their values.
        return RoomPreviewInfo(
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterULong.read(buf),
            FfiConverterOptionalULong.read(buf),
            FfiConverterTypeRoomType.read(buf),
            FfiConverterOptionalBoolean.read(buf),
            FfiConverterOptionalTypeMembership.read(buf),
            FfiConverterOptionalTypeJoinRule.read(buf),
            FfiConverterOptionalBoolean.read(buf),
            FfiConverterOptionalSequenceTypeRoomHero.read(buf)
        )
    }

    /**
     * The total adds all thirteen field sizes, so it varies with string lengths, with which
     * optionals are present and with the number of heroes.
     */
    override fun allocationSize(value: RoomPreviewInfo) = (
            FfiConverterString.allocationSize(value.`roomId`) +
            FfiConverterOptionalString.allocationSize(value.`canonicalAlias`) +
            FfiConverterOptionalString.allocationSize(value.`name`) +
            FfiConverterOptionalString.allocationSize(value.`topic`) +
            FfiConverterOptionalString.allocationSize(value.`avatarUrl`) +
            FfiConverterULong.allocationSize(value.`numJoinedMembers`) +
            FfiConverterOptionalULong.allocationSize(value.`numActiveMembers`) +
            FfiConverterTypeRoomType.allocationSize(value.`roomType`) +
            FfiConverterOptionalBoolean.allocationSize(value.`isHistoryWorldReadable`) +
            FfiConverterOptionalTypeMembership.allocationSize(value.`membership`) +
            FfiConverterOptionalTypeJoinRule.allocationSize(value.`joinRule`) +
            FfiConverterOptionalBoolean.allocationSize(value.`isDirect`) +
            FfiConverterOptionalSequenceTypeRoomHero.allocationSize(value.`heroes`)
    )

    /**
     * The write order must match read exactly, since the buffer carries no field names.
     */
    override fun write(value: RoomPreviewInfo, buf: ByteBuffer) {
            FfiConverterString.write(value.`roomId`, buf)
            FfiConverterOptionalString.write(value.`canonicalAlias`, buf)
            FfiConverterOptionalString.write(value.`name`, buf)
            FfiConverterOptionalString.write(value.`topic`, buf)
            FfiConverterOptionalString.write(value.`avatarUrl`, buf)
            FfiConverterULong.write(value.`numJoinedMembers`, buf)
            FfiConverterOptionalULong.write(value.`numActiveMembers`, buf)
            // The room type goes between the member counts and the optional flags; moving it would
            // shift every later field when the buffer is read.
            FfiConverterTypeRoomType.write(value.`roomType`, buf)
            FfiConverterOptionalBoolean.write(value.`isHistoryWorldReadable`, buf)
            FfiConverterOptionalTypeMembership.write(value.`membership`, buf)
            FfiConverterOptionalTypeJoinRule.write(value.`joinRule`, buf)
            FfiConverterOptionalBoolean.write(value.`isDirect`, buf)
            FfiConverterOptionalSequenceTypeRoomHero.write(value.`heroes`, buf)
    }
}
