/*
 * Encodes a recent emoji as the emoji string followed by its lastUsed unsigned long. Read consumes
 * the fields in exactly the order write produces them, and allocationSize adds the sizes of the
 * same two fields.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeRecentEmoji : FfiConverterRustBuffer<RecentEmoji> {
    override fun read(buf: ByteBuffer): RecentEmoji {
        return RecentEmoji(
            FfiConverterString.read(buf),
            FfiConverterULong.read(buf)
        )
    }

    override fun allocationSize(value: RecentEmoji) = (
            FfiConverterString.allocationSize(value.`emoji`) +
            FfiConverterULong.allocationSize(value.`lastUsed`)
    )

    override fun write(value: RecentEmoji, buf: ByteBuffer) {
            FfiConverterString.write(value.`emoji`, buf)
            FfiConverterULong.write(value.`lastUsed`, buf)
    }
}
