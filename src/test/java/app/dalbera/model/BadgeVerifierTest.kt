/*
 * Checks BadgeVerifier.verifyEnvelope on envelopes signed here with a fresh Ed25519 key mapped to
 * key id k1. Claims are base64url-encoded without padding, signed over that encoded text and
 * wrapped in a JSON envelope. The time passed in is in milliseconds, at a fixed second count; the
 * badge is issued a minute before it and expires an hour after.
 */
package app.dalbera.model

import java.security.KeyPairGenerator
import java.security.Signature
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BadgeVerifierTest {
    private val keys = KeyPairGenerator.getInstance("Ed25519").generateKeyPair()
    /**
     * The verifier gets the last 32 bytes of the X.509 encoding, which is the raw Ed25519 public
     * key.
     */
    private val verifier = BadgeVerifier(IssuerKeyMap(linkedMapOf("k1" to keys.public.encoded.takeLast(32).toByteArray())))
    /**
     * A fixed time in seconds keeps results independent of the clock; it is multiplied by 1000
     * when passed to the verifier.
     */
    private val now = 1_750_000_000L

    private fun envelope(claims: String): String {
        val payload = Base64.getUrlEncoder().withoutPadding().encodeToString(claims.toByteArray())
        val sig = Signature.getInstance("Ed25519").run {
            initSign(keys.private)
            update(payload.toByteArray())
            Base64.getUrlEncoder().withoutPadding().encodeToString(sign())
        }
        return """{"v":1,"kid":"k1","payload":"$payload","sig":"$sig"}"""
    }

    private fun cnpjBadge(month: String) = envelope(
        """{"sub":"@acme:bipe.chat","lvl":"cnpj","name":"Acme","cnpj":"12345678000195","legal_name":"Acme Ltda",
           "method":"ecnpj","checked_month":"$month","iat":${now - 60},"exp":${now + 3600},"iss":"bipe"}""",
    )

    @Test
    fun signedCompanyBadgeIsValidOnlyWithItsRequiredClaims() {
        val valid = verifier.verifyEnvelope(cnpjBadge("2025-03"), "@acme:bipe.chat", now * 1000, null) as Valid
        assertEquals(AccountType.CNPJ, valid.payload.lvl)
        assertEquals(DraftEntry.ECNPJ, valid.payload.method)
        // Month 13 gives MALFORMED, so checked_month must be a real month and not only a
        // well-formed string.
        assertEquals(InvalidState(PixCode2.MALFORMED), verifier.verifyEnvelope(cnpjBadge("2025-13"), "@acme:bipe.chat", now * 1000, null))
        // The same valid badge asked for a different user gives SUBJECT_MISMATCH, so the sub claim
        // is compared with the requested user.
        assertEquals(InvalidState(PixCode2.SUBJECT_MISMATCH), verifier.verifyEnvelope(cnpjBadge("2025-03"), "@other:bipe.chat", now * 1000, null))
    }
}
