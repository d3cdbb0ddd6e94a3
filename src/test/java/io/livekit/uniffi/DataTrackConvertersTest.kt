/*
 * Checks LiveKit data-track converters and call helpers from plain Kotlin. roundTrip writes a
 * value into a buffer sized by allocationSize, flips it and reads it back, failing if any bytes
 * are left. The tests cover frames through the optional wrapper, publish options, track
 * descriptors and the encryption-provider handle. They also lift an error buffer into
 * LocalDataTrackError and map call status codes to exceptions.
 */
package io.livekit.uniffi

import app.datatrack.DataTrackFrame
import app.datatrack.DataTrackInfo
import app.datatrack.DataTrackOptions
import app.datatrack.LocalDataTrackError
import errors.UniffiException
import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import uniffi.livekit_datatrack.EncryptionProvider
import uniffi.livekit_datatrack.FfiConverterTypeEncryptionProvider

class DataTrackConvertersTest {
    private fun <T> roundTrip(converter: FfiConverter<T>, value: T): T {
        val buf = ByteBuffer.allocate(converter.allocationSize(value).toInt())
        converter.write(value, buf)
        buf.flip()
        return converter.read(buf).also { assertFalse(buf.hasRemaining()) }
    }

    @Test
    fun framesOptionsAndTrackInfoComeBackAsWritten() {
        @Suppress("UNCHECKED_CAST")
        val packets = FfiConverterOptionalDataPacket.CONVERTER as FfiConverter<DataTrackFrame?>
        val frame = DataTrackFrame(byteArrayOf(1, 2, 3), 42UL)
        assertEquals(frame, roundTrip(packets, frame))
        // An empty payload with a null second field, and a null frame, exercise both optional
        // paths.
        assertEquals(DataTrackFrame(byteArrayOf(), null), roundTrip(packets, DataTrackFrame(byteArrayOf(), null)))
        assertNull(roundTrip(packets, null))
        assertEquals(DataTrackOptions("cursor", null, null), roundTrip(DataTrackPublishConverter, DataTrackOptions("cursor", null, null)))
        val info = DataTrackInfo().apply { sid = "TR_1"; name = "cursor"; usesE2ee = true }
        assertEquals(info, roundTrip(DataTrackDescriptorConverter, info))
        val provider = object : EncryptionProvider {}
        // Reading returns the very object that was written, as assertSame requires.
        assertSame(provider, roundTrip(FfiConverterTypeEncryptionProvider, provider))
    }

    @Test
    fun anErrorBufferBecomesItsLocalDataTrackError() {
        val message = "too many tracks".toByteArray()
        // The layout is an Int tag (2), an Int byte length, and then the message bytes; the 8
        // covers the two Ints. Tag 2 reads as Full, and the bytes become its message.
        val buf = ByteBuffer.allocate(8 + message.size).putInt(2).putInt(message.size).put(message)
        buf.flip()
        val error = ErrorEnumConverter.read(buf)
        assertTrue(error is LocalDataTrackError.Full)
        assertEquals("too many tracks", error.message)
    }

    @Test
    fun callStatusBecomesTheMatchingException() {
        val declared = LocalDataTrackError.Internal("declared")
        val handler = object : RustCallErrorHandler<LocalDataTrackError> {
            override fun lift(error_buf: RustBuffer.ByValue) = declared
        }
        // The default status passes without throwing.
        UniffiCallHelpers.checkCallStatus(handler, UniffiRustCallStatus())
        // Code 1 throws the handler's lifted error as the same instance. Code 2 becomes a "Rust
        // panic" UniffiException, and any other code, such as 7, is reported by number.
        val error = UniffiRustCallStatus().apply { code = 1 }
        assertSame(declared, assertThrows(LocalDataTrackError::class.java) { UniffiCallHelpers.checkCallStatus(handler, error) })
        val panic = UniffiRustCallStatus().apply { code = 2 }
        assertEquals("Rust panic", assertThrows(UniffiException::class.java) { UniffiCallHelpers.checkCallStatus(handler, panic) }.message)
        val unknown = UniffiRustCallStatus().apply { code = 7 }
        assertEquals("Unknown rust call status: 7", assertThrows(UniffiException::class.java) { UniffiCallHelpers.checkCallStatus(handler, unknown) }.message)
    }
}
