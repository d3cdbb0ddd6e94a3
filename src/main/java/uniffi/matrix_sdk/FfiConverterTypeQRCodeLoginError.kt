/*
 * Converts QrCodeLoginException variants to and from a buffer keyed by an Int tag from 1 to 11.
 * Reading builds the variant for the tag and fills it from one string that follows the tag.
 * Writing emits only the tag, using the same numbering. The tag table in read and the one in write
 * must match number for number, or a value written as one variant reads back as another.
 */
package uniffi.matrix_sdk

import java.nio.ByteBuffer

object FfiConverterTypeQRCodeLoginError : FfiConverterRustBuffer<QrCodeLoginException> {
    override fun read(buf: ByteBuffer): QrCodeLoginException =
        when (buf.getInt()) {
            1 -> QrCodeLoginException.OAuth(
                FfiConverterString.read(buf),
            )

            2 -> QrCodeLoginException.LoginFailure(
                FfiConverterString.read(buf),
            )
            3 -> QrCodeLoginException.UnexpectedMessage(
                FfiConverterString.read(buf),
            )
            4 -> QrCodeLoginException.SecureChannel(
                FfiConverterString.read(buf),
            )

            5 -> QrCodeLoginException.NotFound(
                FfiConverterString.read(buf),
            )
            6 -> QrCodeLoginException.CrossProcessRefreshLock(
                FfiConverterString.read(buf),
            )
            7 -> QrCodeLoginException.UserIdDiscovery(
                FfiConverterString.read(buf),
            )

            8 -> QrCodeLoginException.SessionTokens(
                FfiConverterString.read(buf),
            )
            9 -> QrCodeLoginException.DeviceKeyUpload(
                FfiConverterString.read(buf),
            )
            10 -> QrCodeLoginException.SecretImport(
                FfiConverterString.read(buf),
            )
            11 -> QrCodeLoginException.ServerReset(
                FfiConverterString.read(buf),
            )

            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }

    // Only the Int that specifies the variant is written
    override fun allocationSize(value: QrCodeLoginException): ULong = 4UL

    override fun write(
        value: QrCodeLoginException,
        buf: ByteBuffer,
    ) {
        // Each variant puts its own tag and nothing else. For example, a ServerReset writes 11,
        // which read maps back to ServerReset with whatever string follows it. A new variant needs
        // a branch here and a matching tag in read, and needs no change to the 4-byte size.
        when (value) {
            is QrCodeLoginException.OAuth -> {
                buf.putInt(1)
            }

            is QrCodeLoginException.LoginFailure -> {
                buf.putInt(2)
            }
            is QrCodeLoginException.UnexpectedMessage -> {
                buf.putInt(3)
            }
            is QrCodeLoginException.SecureChannel -> {
                buf.putInt(4)
            }

            is QrCodeLoginException.NotFound -> {
                buf.putInt(5)
            }
            is QrCodeLoginException.CrossProcessRefreshLock -> {
                buf.putInt(6)
            }
            is QrCodeLoginException.UserIdDiscovery -> {
                buf.putInt(7)
            }

            is QrCodeLoginException.SessionTokens -> {
                buf.putInt(8)
            }
            is QrCodeLoginException.DeviceKeyUpload -> {
                buf.putInt(9)
            }
            is QrCodeLoginException.SecretImport -> {
                buf.putInt(10)
            }
            is QrCodeLoginException.ServerReset -> {
                buf.putInt(11)
            }
        }.let { /* using the when as an expression makes it exhaustive */ }
    }
}
