/*
 * Checks the FFI converters of these bindings by writing values into a ByteBuffer and reading them
 * back. written sizes the buffer from allocationSize, writes, then flips it so a read starts at
 * position 0. Tests compare the value read back and check that no bytes are left over. They also
 * cover the one-based wire form of enums, the reading of an error buffer into a ClientException,
 * and how uniffiCheckCallStatus turns a failed call status into an InternalException.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class SdkConvertersTest {
    private fun <T> written(converter: FfiConverter<T, *>, value: T): ByteBuffer {
        // The buffer is exactly the announced size, so if allocationSize undercounts, write throws
        // BufferOverflowException.
        val buf = ByteBuffer.allocate(converter.allocationSize(value).toInt())
        converter.write(value, buf)
        // Sets the limit to the end of the written bytes and the position back to 0.
        return buf.flip()
    }

    @Test
    fun roomCreationRequestCrossesTheBufferIntact() {
        // Mixes a non-ASCII name (its UTF-8 byte count differs from its length), a custom
        // visibility variant, nested optional records, maps and sealed-class variants, so every
        // kind of field is written.
        val request = CreateRoomParameters(
            name = "Équipe",
            isEncrypted = true,
            isDirect = true,
            visibility = RoomVisibility.Custom("unlisted"),
            preset = RoomPreset.TRUSTED_PRIVATE_CHAT,
            invite = listOf("@ana:bipe.chat"),
            powerLevelContentOverride = PowerLevels(null, 0, 50, 50, 50, 50, 0, NotificationPowerLevels(100), mapOf("@ana:bipe.chat" to 100), emptyMap()),
            joinRuleOverride = JoinRule.Restricted(listOf(AllowRule.RoomMembership("!space:bipe.chat"))),
            historyVisibilityOverride = RoomHistoryVisibility.Joined,
        )
        val buf = written(FfiConverterTypeCreateRoomParameters, request)
        assertEquals(request, FfiConverterTypeCreateRoomParameters.read(buf))
        // No leftover bytes means read consumed exactly what write produced.
        assertFalse(buf.hasRemaining())
    }

    @Test
    fun enumsAreOneBasedOnTheWire() {
        val buf = written(FfiConverterTypeMembership, Membership.JOINED)
        // An absolute getInt leaves the position at 0, so the read below still starts at the
        // enum's index; JOINED is written as 2.
        assertEquals(2, buf.getInt(0))
        assertSame(Membership.JOINED, FfiConverterTypeMembership.read(buf))
        // A zero-filled buffer holds index 0, which no variant has when numbering starts at 1, so
        // read throws.
        assertThrows(RuntimeException::class.java) { FfiConverterTypeMembership.read(ByteBuffer.allocate(4)) }
    }

    @Test
    fun errorBuffersBecomeTheDeclaredException() {
        val error = ClientException.MatrixApi(ErrorKind.LimitExceeded(1500UL), "M_LIMIT_EXCEEDED", "Too many requests", null)
        val read = FfiConverterTypeClientError.read(written(FfiConverterTypeClientError, error))
        assertTrue(read is ClientException.MatrixApi)
        assertEquals(ErrorKind.LimitExceeded(1500UL), (read as ClientException.MatrixApi).kind)
        // The exception's message is built from all four fields in this order, with an absent
        // field shown as null.
        assertEquals("kind=LimitExceeded(retryAfterMs=1500), code=M_LIMIT_EXCEEDED, msg=Too many requests, details=null", read.message)

        // This code with no error buffer set gives an InternalException with the message "Rust
        // panic".
        val panic = UniffiRustCallStatus().apply { code = UNIFFI_CALL_UNEXPECTED_ERROR }
        val thrown = assertThrows(InternalException::class.java) { uniffiCheckCallStatus(ClientException.ErrorHandler, panic) }
        assertEquals("Rust panic", thrown.message)
        // A status code outside those the check handles still ends in InternalException.
        val unknown = UniffiRustCallStatus().apply { code = 7 }
        assertThrows(InternalException::class.java) { uniffiCheckCallStatus(ClientException.ErrorHandler, unknown) }
    }
}
