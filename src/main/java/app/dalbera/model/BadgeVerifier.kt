/*
 * Checks a badge envelope against either of two kinds of key source and turns the outcome into a
 * BadgeResult. An IssuerKeyMap becomes a list of trusted keys for sender-bound checking. A
 * PayloadSource's JSON goes to issued-badge checking. Either success hands the envelope to
 * BipeVerifier.verifySignedPayload, and any failure is mapped through badgeFailureCode and
 * BipeVerifier.lookupCode.
 */
package app.dalbera.model

import chat.bipe.core.BoundBadgeResult
import chat.bipe.core.IssuedBadgeResult
import chat.bipe.core.TrustedKey
import chat.bipe.core.badgeFailureCode
import chat.bipe.core.verifyBoundSenderBadge
import chat.bipe.core.verifyIssuedBadge
import kotlinx.serialization.json.Json

class BadgeVerifier(val keySource: BadgeSource) {
    companion object {
        val resultFactory = BipeVerifier()
        val json: Json = Json {
            ignoreUnknownKeys = true
        }
    }

    /** Verifies a badge envelope JSON string sent by [sender]. */
    fun verifyEnvelope(envelopeJson: String, sender: String, timestampMillis: Long, roomId: String?): BadgeResult {
        // floorDiv rounds toward negative infinity, so 1999 ms gives 1 s and -1500 ms gives -2 s
        // rather than -1.
        val unixSeconds = Math.floorDiv(timestampMillis, 1000L)
        val result = when (keySource) {
            is IssuerKeyMap -> {
                // Each kid-to-public-key pair becomes one TrustedKey, in the map's iteration
                // order.
                val trustedKeys = keySource.keysByKid.map { (kid, publicKey) ->
                    TrustedKey(kid, publicKey)
                }
                // A bound badge carries no issuer name here, so the success path passes null where
                // the issued path passes the badge's issuerName.
                when (
                    val boundResult =
                        verifyBoundSenderBadge(envelopeJson, sender, roomId, trustedKeys, unixSeconds)
                ) {
                    is BoundBadgeResult.Valid -> BipeVerifier.verifySignedPayload(envelopeJson, null)
                    is BoundBadgeResult.Invalid -> BipeVerifier.lookupCode(badgeFailureCode(boundResult.failure))
                }
            }
            is PayloadSource -> when (
                val issuedResult =
                    verifyIssuedBadge(envelopeJson, sender, roomId, keySource.payloadJson, 7u, unixSeconds)
            ) {
                is IssuedBadgeResult.Valid -> BipeVerifier.verifySignedPayload(
                    envelopeJson,
                    issuedResult.badge.issuerName,
                )
                is IssuedBadgeResult.Invalid -> BipeVerifier.lookupCode(badgeFailureCode(issuedResult.failure))
            }
        }
        return result
    }
}
