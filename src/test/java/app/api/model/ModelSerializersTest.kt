package app.api.model

import java.io.IOException
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ModelSerializersTest {
    private val json = Json { ignoreUnknownKeys = true }

    @Test
    fun errorBodyDecodesWithUnknownAndMissingOptionalKeys() {
        val body = json.decodeFromString(BipeErrorBody.serializer(), """{"error":"pin_wrong","tries_left":2,"extra":true}""")
        assertEquals(BipeErrorBody("pin_wrong", null, 2), body)
        assertEquals(AgendaErrorCode.PIN_WRONG, AgendaErrorCode.fromCode(body.error))
        assertNull(AgendaErrorCode.fromCode("no_such_code"))
    }

    @Test(expected = MissingFieldException::class)
    fun requiredKeyMissingFails() {
        json.decodeFromString(BipeHandleAvailability.serializer(), """{"handle":"ana"}""")
    }

    @Test
    fun businessClaimKeepsDefaultsAndRoundTrips() {
        val claim = json.decodeFromString(
            BipeBusinessClaim.serializer(),
            """{"status":"pending","domains":["a.com.br"],"registry":{"active":true,"legal_name":"A Ltda","checked_month":"2025-01"}}""",
        )
        assertEquals(listOf("a.com.br"), claim.domains)
        assertEquals(emptyList<String>(), claim.reservedNames)
        assertEquals("A Ltda", claim.registry?.legalName)
        assertEquals(claim, json.decodeFromString(BipeBusinessClaim.serializer(), json.encodeToString(BipeBusinessClaim.serializer(), claim)))
    }

    @Test
    fun onlyA401IsUnauthorized() {
        assertTrue(ServerFailure(AgendaErrorCode.UNAUTHORIZED, null, 401, null).isUnauthorized)
        assertTrue(UnparsedFailure(401).isUnauthorized)
        assertFalse(ServerFailure(AgendaErrorCode.INTERNAL, null, 500, null).isUnauthorized)
        assertFalse(NetworkException(IOException("down")).isUnauthorized)
    }
}
