/*
 * Round-trips records and enums of the matrix_sdk bindings through their FFI converters, and
 * decodes a hand-built error buffer into its exception. roundTrip sizes a buffer with
 * allocationSize, writes, flips and reads back. It also fails if any bytes are left, so a size
 * mismatch between write and read shows even when the values compare equal.
 */
package uniffi.matrix_sdk

import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class MatrixSdkConvertersTest {
    private fun <T> roundTrip(converter: FfiConverter<T, *>, value: T): T {
        val buf = ByteBuffer.allocate(converter.allocationSize(value).toInt())
        converter.write(value, buf)
        buf.flip()
        return converter.read(buf).also { assertFalse(buf.hasRemaining()) }
    }

    @Test
    fun recordsWithOptionalEnumsComeBackAsWritten() {
        // Present and null optional fields are mixed so both forms of an optional value are
        // written and read.
        val config = VirtualElementCallWidgetConfig(Intent.JOIN_EXISTING_DM, true, null, false, null, null, true, null, null, NotificationType.RING)
        assertEquals(config, roundTrip(FfiConverterTypeVirtualElementCallWidgetConfig, config))
        val vendor = ServerVendorInfo("Synapse", "1.120.0")
        assertEquals(vendor, roundTrip(FfiConverterTypeServerVendorInfo, vendor))
        assertEquals(PaginationStatus.Idle(true), roundTrip(FfiConverterTypePaginationStatus, PaginationStatus.Idle(true)))
        assertEquals(EncryptionSystem.SharedSecret("s3cret"), roundTrip(FfiConverterTypeEncryptionSystem, EncryptionSystem.SharedSecret("s3cret")))
    }

    @Test
    fun anErrorBufferBecomesItsQrCodeLoginException() {
        val message = "no such rendezvous".toByteArray()
        // Layout: a 4-byte variant index (5, which the test expects to be NotFound), then a 4-byte
        // byte count and the UTF-8 message.
        val buf = ByteBuffer.allocate(8 + message.size).putInt(5).putInt(message.size).put(message)
        buf.flip()
        val error = FfiConverterTypeQRCodeLoginError.read(buf)
        assertTrue(error is QrCodeLoginException.NotFound)
        assertEquals("no such rendezvous", error.message)
    }
}
