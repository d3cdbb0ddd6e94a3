/*
 * Converts a UserStatus to and from a ByteBuffer as two consecutive strings, emoji then text.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeUserStatus : FfiConverterRustBuffer<UserStatus> {
    override fun read(buf: ByteBuffer): UserStatus {
        // Both fields are strings, so reading them in the wrong order would not fail but would
        // silently swap emoji and text.
        return UserStatus(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: UserStatus) = (
            FfiConverterString.allocationSize(value.`emoji`) +
            FfiConverterString.allocationSize(value.`text`)
    )

    override fun write(value: UserStatus, buf: ByteBuffer) {
            FfiConverterString.write(value.`emoji`, buf)
            FfiConverterString.write(value.`text`, buf)
    }
}
