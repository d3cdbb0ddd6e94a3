/*
 * Serializes a SpaceRoom record as fifteen fields in one fixed order, each through its own
 * converter, with no tag or length prefix for the record as a whole. read passes the values by
 * position to the SpaceRoom constructor, allocationSize adds up the fields' sizes, and write emits
 * them; all three must list the fields in the same order, or every field after the first mismatch
 * is read from the wrong bytes.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeSpaceRoom : FfiConverterRustBuffer<SpaceRoom> {
    override fun read(buf: ByteBuffer): SpaceRoom {
        // Arguments go in by position, so this order is the wire order; the roomType read consumes
        // a tag and, only for Custom, a string.
        return SpaceRoom(
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterTypeRoomType.read(buf),
            FfiConverterULong.read(buf),
            FfiConverterOptionalTypeJoinRule.read(buf),
            FfiConverterOptionalBoolean.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterOptionalBoolean.read(buf),
            FfiConverterULong.read(buf),
            FfiConverterOptionalTypeMembership.read(buf),
            FfiConverterOptionalSequenceTypeRoomHero.read(buf),
            FfiConverterSequenceString.read(buf)
        )
    }

    /**
     * Nested sizes add up: roomType costs 4 bytes, or 4 plus its string's size for Custom, while
     * the optional and sequence fields add whatever their own converters report.
     */
    override fun allocationSize(value: SpaceRoom) = (
            FfiConverterString.allocationSize(value.`roomId`) +
            FfiConverterOptionalString.allocationSize(value.`canonicalAlias`) +
            FfiConverterString.allocationSize(value.`displayName`) +
            FfiConverterOptionalString.allocationSize(value.`topic`) +
            FfiConverterOptionalString.allocationSize(value.`avatarUrl`) +
            FfiConverterTypeRoomType.allocationSize(value.`roomType`) +
            FfiConverterULong.allocationSize(value.`numJoinedMembers`) +
            FfiConverterOptionalTypeJoinRule.allocationSize(value.`joinRule`) +
            FfiConverterOptionalBoolean.allocationSize(value.`worldReadable`) +
            FfiConverterBoolean.allocationSize(value.`guestCanJoin`) +
            FfiConverterOptionalBoolean.allocationSize(value.`isDirect`) +
            FfiConverterULong.allocationSize(value.`childrenCount`) +
            FfiConverterOptionalTypeMembership.allocationSize(value.`state`) +
            FfiConverterOptionalSequenceTypeRoomHero.allocationSize(value.`heroes`) +
            FfiConverterSequenceString.allocationSize(value.`via`)
    )

    override fun write(value: SpaceRoom, buf: ByteBuffer) {
            FfiConverterString.write(value.`roomId`, buf)
            FfiConverterOptionalString.write(value.`canonicalAlias`, buf)
            FfiConverterString.write(value.`displayName`, buf)
            FfiConverterOptionalString.write(value.`topic`, buf)
            FfiConverterOptionalString.write(value.`avatarUrl`, buf)
            // Puts the RoomType tag and, for Custom only, its string; the roomType read in this
            // file relies on that layout.
            FfiConverterTypeRoomType.write(value.`roomType`, buf)
            FfiConverterULong.write(value.`numJoinedMembers`, buf)
            FfiConverterOptionalTypeJoinRule.write(value.`joinRule`, buf)
            FfiConverterOptionalBoolean.write(value.`worldReadable`, buf)
            // guestCanJoin is the only plain Boolean here; worldReadable and isDirect go through
            // the optional converter and may be null.
            FfiConverterBoolean.write(value.`guestCanJoin`, buf)
            FfiConverterOptionalBoolean.write(value.`isDirect`, buf)
            FfiConverterULong.write(value.`childrenCount`, buf)
            FfiConverterOptionalTypeMembership.write(value.`state`, buf)
            FfiConverterOptionalSequenceTypeRoomHero.write(value.`heroes`, buf)
            // via is last, so a sequence of strings closes the record.
            FfiConverterSequenceString.write(value.`via`, buf)
    }
}
