/*
 * Converts a UserTagName, a record holding one name string, to and from a ByteBuffer; its encoding
 * and size are exactly those of that string.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeUserTagName : FfiConverterRustBuffer<UserTagName> {
    override fun read(buf: ByteBuffer): UserTagName {
        return UserTagName(
            FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: UserTagName) = (
            FfiConverterString.allocationSize(value.`name`)
    )

    override fun write(value: UserTagName, buf: ByteBuffer) {
            FfiConverterString.write(value.`name`, buf)
    }
}
