/*
 * Converts an AccountDevice record to and from a byte buffer by encoding its four fields back to
 * back in a fixed order: device id, display name, last-seen timestamp and last-seen IP. No field
 * tags are written, so read and write must keep this exact order.
 */
package chat.bipe.core

import java.nio.ByteBuffer

object FfiConverterTypeAccountDevice: FfiConverterRustBuffer<AccountDevice> {
    override fun read(buf: ByteBuffer): AccountDevice {
        return AccountDevice(
            deviceId = FfiConverterString.read(buf),
            displayName = FfiConverterOptionalString.read(buf),
            lastSeenTs = FfiConverterOptionalLong.read(buf),
            lastSeenIp = FfiConverterOptionalString.read(buf),
        )
    }

    /**
     * Example: deviceId "ab" contributes 4 + 2*3 = 10 bytes through FfiConverterString, and the
     * three optional fields add their own sizes.
     */
    override fun allocationSize(value: AccountDevice) = (
            FfiConverterString.allocationSize(value.deviceId) +
            FfiConverterOptionalString.allocationSize(value.displayName) +
            FfiConverterOptionalLong.allocationSize(value.lastSeenTs) +
            FfiConverterOptionalString.allocationSize(value.lastSeenIp)
    )

    override fun write(value: AccountDevice, buf: ByteBuffer) {
        FfiConverterString.write(value.deviceId, buf)
        FfiConverterOptionalString.write(value.displayName, buf)
        FfiConverterOptionalLong.write(value.lastSeenTs, buf)
        FfiConverterOptionalString.write(value.lastSeenIp, buf)
    }
}
