/*
 * Converts a RoomHero record to and from a byte buffer as five fields in a fixed order: user id,
 * display name, avatar URL, status and call, the last four being optional. No tag precedes them.
 * read, allocationSize and write must keep this order identical, because fields are found only by
 * their position.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeRoomHero: FfiConverterRustBuffer<RoomHero> {
    override fun read(buf: ByteBuffer): RoomHero {
        return RoomHero(
            userId = FfiConverterString.read(buf),
            displayName = FfiConverterOptionalString.read(buf),
            avatarUrl = FfiConverterOptionalString.read(buf),
            status = FfiConverterOptionalTypeUserStatus.read(buf),
            call = FfiConverterOptionalTypeUserCall.read(buf),
        )
    }

    /**
     * The total is the sum of each field's converter size, with no extra bytes added for framing.
     */
    override fun allocationSize(value: RoomHero) = (
            FfiConverterString.allocationSize(value.userId) +
            FfiConverterOptionalString.allocationSize(value.displayName) +
            FfiConverterOptionalString.allocationSize(value.avatarUrl) +
            FfiConverterOptionalTypeUserStatus.allocationSize(value.status) +
            FfiConverterOptionalTypeUserCall.allocationSize(value.call)
    )

    override fun write(value: RoomHero, buf: ByteBuffer) {
        FfiConverterString.write(value.userId, buf)
        FfiConverterOptionalString.write(value.displayName, buf)
        FfiConverterOptionalString.write(value.avatarUrl, buf)
        FfiConverterOptionalTypeUserStatus.write(value.status, buf)
        FfiConverterOptionalTypeUserCall.write(value.call, buf)
    }
}
