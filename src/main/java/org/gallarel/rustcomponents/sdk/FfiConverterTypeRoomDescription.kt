/*
 * Serializes a RoomDescription field by field: roomId, four optional strings (name, topic, alias,
 * avatarUrl), an optional join rule, isWorldReadable and joinedMembers. read consumes them in that
 * same order and hands them to the constructor by position. If any one of the three methods is
 * reordered on its own, every later field decodes wrongly.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeRoomDescription: FfiConverterRustBuffer<RoomDescription> {
    override fun read(buf: ByteBuffer): RoomDescription {
        return RoomDescription(
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalTypePublicRoomJoinRule.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterULong.read(buf),
        )
    }

    /**
     * The total is the sum of each field's encoded size and covers exactly the eight values that
     * write emits.
     */
    override fun allocationSize(value: RoomDescription) = (
            FfiConverterString.allocationSize(value.roomId)
            + FfiConverterOptionalString.allocationSize(value.name)
            + FfiConverterOptionalString.allocationSize(value.topic)
            + FfiConverterOptionalString.allocationSize(value.alias)
            + FfiConverterOptionalString.allocationSize(value.avatarUrl)
            + FfiConverterOptionalTypePublicRoomJoinRule.allocationSize(value.joinRule)
            + FfiConverterBoolean.allocationSize(value.isWorldReadable)
            + FfiConverterULong.allocationSize(value.joinedMembers)
    )

    /**
     * The order here must mirror the argument order in read, because the buffer carries no field
     * names.
     */
    override fun write(value: RoomDescription, buf: ByteBuffer) {
            FfiConverterString.write(value.roomId, buf)
            FfiConverterOptionalString.write(value.name, buf)
            FfiConverterOptionalString.write(value.topic, buf)
            FfiConverterOptionalString.write(value.alias, buf)
            FfiConverterOptionalString.write(value.avatarUrl, buf)
            FfiConverterOptionalTypePublicRoomJoinRule.write(value.joinRule, buf)
            FfiConverterBoolean.write(value.isWorldReadable, buf)
            FfiConverterULong.write(value.joinedMembers, buf)
    }
}
