/*
 * Converts IgnoredUser through the buffer while reading and writing no bytes, so its encoded size
 * is zero.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeIgnoredUser: FfiConverterRustBuffer<IgnoredUser> {
    override fun read(buf: ByteBuffer): IgnoredUser {
        return IgnoredUser(
        )
    }

    override fun allocationSize(value: IgnoredUser) = (
            0UL
    )

    override fun write(value: IgnoredUser, buf: ByteBuffer) {
        // IgnoredUsers currently serialize no data.
    }
}
