/*
 * Serializes Mentions as its user ID list followed by the room flag, each through its own
 * converter, with allocationSize summing the two encoded sizes.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

internal object FfiConverterTypeMentions: FfiConverterRustBuffer<Mentions> {
    override fun read(buf: ByteBuffer): Mentions {
        return Mentions(
            userIds = FfiConverterSequenceString.read(buf),
            room = FfiConverterBoolean.read(buf),
        )
    }

    override fun allocationSize(value: Mentions): ULong = (
            FfiConverterSequenceString.allocationSize(value.userIds)
                    + FfiConverterBoolean.allocationSize(value.room)
            )

    /**
     * The order must match read: user IDs first, then the room flag.
     */
    override fun write(value: Mentions, buf: ByteBuffer) {
        FfiConverterSequenceString.write(value.userIds, buf)
        FfiConverterBoolean.write(value.room, buf)
    }
}
