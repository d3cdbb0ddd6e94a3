/*
 * Checks that the API model types decode from and encode to JSON as the server sends them. Each
 * test feeds a literal JSON string through a type's generated serializer and compares the result
 * with a value built in code. Together the tests pin the snake_case wire keys, the defaults used
 * for absent optional keys and the wire names of the enums. One test checks which failure types
 * report themselves as unauthorized.
 */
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
    /**
     * ignoreUnknownKeys lets the stray keys in several inputs (extra, unknown) pass. Without it,
     * those decodes would throw before the assertions run.
     */
    private val json = Json { ignoreUnknownKeys = true }

    @Test
    fun errorBodyDecodesWithUnknownAndMissingOptionalKeys() {
        // The input omits the second constructor field, so the expected value has null there,
        // while tries_left lands in the third position as 2.
        val body = json.decodeFromString(BipeErrorBody.serializer(), """{"error":"pin_wrong","tries_left":2,"extra":true}""")
        assertEquals(BipeErrorBody("pin_wrong", null, 2), body)
        // fromCode maps a wire string to its enum entry. For a string that no entry carries, it
        // returns null rather than throwing.
        assertEquals(AgendaErrorCode.PIN_WRONG, AgendaErrorCode.fromCode(body.error))
        assertNull(AgendaErrorCode.fromCode("no_such_code"))
    }

    /**
     * When a key with no default is absent, the decode must throw MissingFieldException; this
     * input carries only the handle.
     */
    @Test(expected = MissingFieldException::class)
    fun requiredKeyMissingFails() {
        json.decodeFromString(BipeHandleAvailability.serializer(), """{"handle":"ana"}""")
    }

    @Test
    fun businessClaimKeepsDefaultsAndRoundTrips() {
        val claim = json.decodeFromString(
            BipeBusinessClaim.serializer(),
            """{"status":"pending","domains":[{"domain":"a.com.br","txt_name":"_bipe.a.com.br"}],"registry":{"active":true,"legal_name":"A Ltda","checked_month":"2025-01"}}""",
        )
        // txt_name is read into txtName by its wire name, and the domain's other fields keep their
        // constructor defaults.
        assertEquals(listOf(BipeBusinessDomain("a.com.br", txtName = "_bipe.a.com.br")), claim.domains)
        // reserved names are absent from the input, so they fall back to an empty list.
        assertEquals(emptyList<String>(), claim.reservedNames)
        assertEquals("A Ltda", claim.registry?.legalName)
        // Encoding the claim and decoding it again must give an equal value, nested registry
        // object included.
        assertEquals(claim, json.decodeFromString(BipeBusinessClaim.serializer(), json.encodeToString(BipeBusinessClaim.serializer(), claim)))
    }

    @Test
    fun onlyA401IsUnauthorized() {
        // isUnauthorized depends on the 401 status, both for a parsed server error and for a body
        // that could not be parsed. A 500 is not unauthorized, and neither is a network exception,
        // which has no status.
        assertTrue(ServerFailure(AgendaErrorCode.UNAUTHORIZED, null, 401, null).isUnauthorized)
        assertTrue(UnparsedFailure(401).isUnauthorized)
        assertFalse(ServerFailure(AgendaErrorCode.INTERNAL, null, 500, null).isUnauthorized)
        assertFalse(NetworkException(IOException("down")).isUnauthorized)
    }

    @Test
    fun accountStatusDecodesNestedListsAndTimestamps() {
        val status = json.decodeFromString(
            BipeAccountStatus.serializer(),
            """{"user_id":"@a:bipe.chat","pin_tries_left":3,"recoveries":[{"rec_id":"r1","pri":"p"}],
               "deletion":{"id":"d","created_at":"2025-01-02T03:04:05Z","due_at":"2025-02-01T00:00:00-03:00","redact_messages":true,"from_this_device":false},
               "age_checked_at":"2025-01-02T03:04:05Z","unknown":{"x":1}}""",
        )
        // pin_tries_left arrives as 3. The pin-set flag is missing and decodes to null rather than
        // to false.
        assertEquals(3, status.pinTriesLeft)
        assertNull(status.pinSet)
        assertEquals(listOf(BipeAccountStatus.Rec("r1", "p")), status.recoveries)
        // links is absent and defaults to an empty list.
        assertEquals(emptyList<BipeAccountStatus.Link>(), status.links)
        // Timestamps carrying an offset decode to an Instant. A due_at at midnight with a minus
        // three hour offset is the instant at 03:00 UTC.
        assertEquals(java.time.Instant.parse("2025-02-01T03:00:00Z"), status.deletion?.dueAt)
        // Element orders that differ from the constructor's (expires_in, terms_version) land in the right fields.
        val openId = json.decodeFromString(OpenIdResponse.serializer(), """{"access_token":"t","matrix_server_name":"bipe.chat","expires_in":3600}""")
        assertEquals(OpenIdResponse("t", "bipe.chat", 3600), openId)
        assertEquals(BipeSignupConfig(true, "v2"), json.decodeFromString(BipeSignupConfig.serializer(), """{"invite_required":true,"terms_version":"v2"}"""))
        assertEquals(BipeHandleAvailability("ana", false, "taken"), json.decodeFromString(BipeHandleAvailability.serializer(), """{"handle":"ana","available":false,"reason":"taken"}"""))
    }

    @Test
    fun recoveryModelsUseTheEnumsWireNames() {
        // The enums use lowercase snake_case wire names such as completed and pin_reset.
        val claim = json.decodeFromString(BipeRecoveryClaim.serializer(), """{"state":"completed","purpose":"pin_reset","user_id":"@a:b"}""")
        assertEquals(BipeRecoveryClaim(RecoveryState2.COMPLETED, RecoveryPurpose.PIN_RESET, userId = "@a:b"), claim)
        // Encoding the decoded claim gives back exactly the input string, so fields left at their
        // defaults are not written out.
        assertEquals("""{"state":"completed","purpose":"pin_reset","user_id":"@a:b"}""", json.encodeToString(BipeRecoveryClaim.serializer(), claim))
        // A state that no enum entry carries makes the decode fail; the check uses runCatching
        // rather than a specific exception type.
        assertTrue(runCatching { json.decodeFromString(BipeRecoveryClaim.serializer(), """{"state":"lost","purpose":"access"}""") }.isFailure)
        val facts = json.decodeFromString(BipeProfileFactsResponse.serializer(), """{"facts":[{"user_id":"@a:b","name_changes":["x"]}]}""")
        // name_changes fills nameChanges, and the other fact fields keep their defaults.
        assertEquals(listOf(BipeProfileFacts("@a:b", nameChanges = listOf("x"))), facts.facts)
    }
}
