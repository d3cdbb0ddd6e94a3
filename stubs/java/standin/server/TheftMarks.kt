/*
 * Stand-in for the theft marks that the account server hands out (part of its stand-in, see
 * AccountServer): an open mark on an account's phone, given as a statement that the server signs
 * with its Ed25519 key ({"v":1,"kid","payload","sig"}, the payload's claims naming the account as
 * sub, when the phone was marked stolen, and the statement's life). The operator's real key can't
 * be had: this server makes its own at start, and whoever trusts it takes [publicKey].
 */
package standin.server

import app.dalbera.model.BipeTheftMark
import java.security.KeyPairGenerator
import java.security.Signature
import java.time.Instant
import java.util.Base64

object TheftMarks {
    const val KID = "theft-marks"

    /** How long a statement holds, in seconds: a day. */
    private const val LIFE = 86_400L

    private val keys = KeyPairGenerator.getInstance("Ed25519").generateKeyPair()

    /** The key (32 bytes, raw) that checks the statements. */
    val publicKey: ByteArray get() = keys.public.encoded.takeLast(32).toByteArray()

    /** [mark] as a signed statement, made [now] (its iat a second back, for a phone whose clock is read just before the fetch). */
    internal fun signed(mark: BipeTheftMark, now: Instant): String {
        val claims = """{"sub":"${mark.userId}","stolen_at":${Instant.parse(mark.stolenAt).epochSecond},"iat":${now.epochSecond - 1},"exp":${now.epochSecond + LIFE}}"""
        val payload = Base64.getUrlEncoder().withoutPadding().encodeToString(claims.toByteArray())
        val sig = Signature.getInstance("Ed25519").run {
            initSign(keys.private)
            update(payload.toByteArray())
            Base64.getUrlEncoder().withoutPadding().encodeToString(sign())
        }
        return """{"v":1,"kid":"$KID","payload":"$payload","sig":"$sig"}"""
    }
}
