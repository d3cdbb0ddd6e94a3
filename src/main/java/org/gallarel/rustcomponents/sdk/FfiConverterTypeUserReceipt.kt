/*
 * Converts a UserReceipt to and from a ByteBuffer as an eventId string followed by a receipt
 * record encoded by FfiConverterTypeReceipt; read, write and allocationSize all keep that same
 * field order.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeUserReceipt : FfiConverterRustBuffer<UserReceipt> {
    override fun read(buf: ByteBuffer): UserReceipt {
        return UserReceipt(
            FfiConverterString.read(buf),
            FfiConverterTypeReceipt.read(buf),
        )
    }

    override fun allocationSize(value: UserReceipt) = (
            FfiConverterString.allocationSize(value.`eventId`) +
            FfiConverterTypeReceipt.allocationSize(value.`receipt`)
    )

    override fun write(value: UserReceipt, buf: ByteBuffer) {
            FfiConverterString.write(value.`eventId`, buf)
            FfiConverterTypeReceipt.write(value.`receipt`, buf)
    }
}
