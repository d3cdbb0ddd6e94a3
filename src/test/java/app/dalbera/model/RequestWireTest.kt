/*
 * Checks that request bodies use the server's snake_case keys, both when PhoneRequest is encoded
 * and when GuardiansRequest is decoded.
 */
package app.dalbera.model

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test

class RequestWireTest {
    @Test
    fun requestsUseTheServersKeys() {
        assertEquals("""{"phone_id":"p1"}""", Json.encodeToString(PhoneRequest.serializer(), PhoneRequest("p1")))
        assertEquals(listOf("@a:x"), Json.decodeFromString(GuardiansRequest.serializer(), """{"user_ids":["@a:x"]}""").userIds)
    }
}
