/*
 * Exercises the bindings' converters and call-status helpers from plain Kotlin. roundTrip sizes a
 * buffer from allocationSize, writes the value, flips the buffer and reads it back. It also
 * requires the buffer to be fully consumed, so a mismatch between size, write and read fails. The
 * other tests check the Int tags of enums and sealed variants. They also check how a call status
 * code becomes an exception, both for calls into native code and for Kotlin callbacks reporting
 * back through a status.
 */
package chat.bipe.core

import java.nio.ByteBuffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test

class BipeCoreConvertersTest {
    private fun <T> roundTrip(converter: FfiConverter<T, *>, value: T): T {
        val buf = ByteBuffer.allocate(converter.allocationSize(value).toInt())
        converter.write(value, buf)
        buf.flip()
        // No remaining bytes proves that read consumed exactly what write produced in the space
        // allocationSize reserved.
        return converter.read(buf).also { assertFalse(buf.hasRemaining()) }
    }

    @Test
    fun recordsAndOptionalsComeBackAsWritten() {
        // Nulls and values are mixed in one record, so both branches of the optional fields are
        // written and read.
        val input = TrustInput("@a:bipe.chat", null, true, 1.5, null, "ok", null, null, "Ana", null, null, null, null, 2.0, null, null)
        assertEquals(input, roundTrip(FfiConverterTypeTrustInput, input))
        val agent = UserAgentInfo("web", "bipe", null, "Linux")
        assertEquals(agent, roundTrip(FfiConverterTypeUserAgentInfo, agent))
        // A negative entry is included, so signed Long values must round-trip too.
        assertEquals(mapOf("!r:x" to 3L, "!s:x" to -1L), roundTrip(FfiConverterMapStringLong, mapOf("!r:x" to 3L, "!s:x" to -1L)))
    }

    @Test
    fun enumsAndVariantsUseOneBasedTags() {
        val buf = ByteBuffer.allocate(4)
        // The tag is an Int at offset 0, big-endian by ByteBuffer's default. FORWARDED writes 1,
        // so its tag is not zero-based.
        FfiConverterTypeVoiceSource.write(VoiceSource.FORWARDED, buf)
        assertEquals(1, buf.getInt(0))
        val hide = DraftResult.Hide("not in room")
        assertEquals(hide, roundTrip(FfiConverterTypeDraftResult, hide))
        val show = DraftResult.Show(AssistantDraft("!r:x", "hi", null, "\$root", "bipe"))
        assertEquals(show, roundTrip(FfiConverterTypeDraftResult, show))
        // A fresh buffer reads tag 0, which no entry has, so read throws. Tag 3 is likewise
        // rejected for DraftResult.
        assertThrows(RuntimeException::class.java) { FfiConverterTypeVoiceSource.read(ByteBuffer.allocate(4)) }
        assertThrows(RuntimeException::class.java) { FfiConverterTypeDraftResult.read(ByteBuffer.allocate(4).putInt(0, 3)) }
    }

    @Test
    fun callStatusBecomesTheMatchingException() {
        val declared = IllegalStateException("declared")
        val handler = UniffiRustCallStatusErrorHandler<IllegalStateException> { declared }
        // A default status carries the success code, so the check returns without throwing.
        uniffiCheckCallStatus(handler, UniffiRustCallStatus())
        val error = UniffiRustCallStatus().apply { code = UNIFFI_CALL_ERROR }
        // For the error code, the handler's lifted exception is thrown as the same instance.
        assertSame(declared, assertThrows(IllegalStateException::class.java) { uniffiCheckCallStatus(handler, error) })
        val panic = UniffiRustCallStatus().apply { code = UNIFFI_CALL_UNEXPECTED_ERROR }
        // A panic code and an unknown code, here 7, both become InternalException with fixed
        // messages; the unknown case includes the number.
        assertEquals("Rust panic", assertThrows(InternalException::class.java) { uniffiCheckCallStatus(handler, panic) }.message)
        val unknown = UniffiRustCallStatus().apply { code = 7 }
        assertEquals("Unknown rust call status: 7", assertThrows(InternalException::class.java) { uniffiCheckCallStatus(handler, unknown) }.message)
    }

    @Test
    fun aKotlinCallbackReportsOnlyItsDeclaredErrorThroughTheStatus() {
        val status = UniffiRustCallStatus()
        val lowered = RustBuffer.ByValue()
        // The callback throws its declared type, so the status gets UNIFFI_CALL_ERROR. The buffer
        // from the last lambda becomes error_buf.
        uniffiTraitInterfaceCallWithError<Unit, IllegalStateException>(status, { throw IllegalStateException() }, {}, { lowered })
        assertEquals(UNIFFI_CALL_ERROR, status.code)
        assertSame(lowered, status.error_buf)
        // Any other exception goes back as an unexpected error, not across the native boundary.
        val other = UniffiRustCallStatus()
        uniffiTraitInterfaceCallWithError<Unit, IllegalStateException>(other, { throw IllegalArgumentException() }, {}, { lowered })
        assertEquals(UNIFFI_CALL_UNEXPECTED_ERROR, other.code)
    }
}
