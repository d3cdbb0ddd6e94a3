/*
 * Fetches a subject's badges for a session, verifies each one against the service public key, and
 * returns the first valid theft statement. Results, including the case where no badge is valid,
 * are cached in memory for 15 minutes, keyed by the session user and the subject. Only map access
 * is synchronized; fetching and verifying run outside the lock. A failed fetch or a missing
 * service returns null and writes nothing to the cache.
 */
package app.timeline

import app.api.model.AccountApi
import app.dalbera.model.PixCode2
import app.dalbera.model.BadgeEnvelope
import app.dalbera.model.BipeTheftStatement
import app.dalbera.model.InvalidState
import app.dalbera.model.BadgeVerifier
import app.dalbera.model.ValidStatement
import app.matrix.AccountSession
import chat.bipe.core.TheftMarkResult
import chat.bipe.core.badgeFailureCode
import chat.bipe.core.verifyTheftMark
import kotlinx.coroutines.CancellationException

/** Verificador de marcas de roubo (badges). Cache em memória com TTL. */
object TheftVerifier {
    /**
     * 15 * 60 * 1000 = 900000 ms.
     */
    private const val CACHE_TTL_MS = 15 * 60 * 1000L

    private data class CacheEntry(val checkedAtMillis: Long, val statement: BipeTheftStatement?)

    private val cache = mutableMapOf<String, CacheEntry>()

    private val client = AccountApi("https://api.example")

    private val service get() = ServiceLocator.api()

    /**
     * Retorna a declaração de roubo válida de [subject], ou null se não houver.
     * Em erro na busca retorna null sem gravar no cache; o resultado fica em cache
     * por 15 min por (userId, subject).
     */
    suspend fun checkTheft(
        subject: String,
        session: AccountSession,
        now: Long,
    ): BipeTheftStatement? {
        /**
         * Including the session's userId keeps separate entries when different sessions check the
         * same subject.
         */
        val cacheKey = "${session.userId}|$subject"
        /**
         * A fresh entry skips the network call, but its statement is returned only while exp
         * (seconds) times 1000 exceeds now (ms). For example, exp 1000 with now 999000 returns it,
         * and now 1000000 returns null.
         */
        synchronized(cache) { cache[cacheKey] }?.let { entry ->
            if (now - entry.checkedAtMillis < CACHE_TTL_MS) {
                val stolenAt = entry.statement?.exp
                return if (stolenAt != null && stolenAt * 1000 > now) entry.statement else null
            }
        }

        val api = service ?: return null
        val badges: List<BadgeEnvelope> = try {
            AccountApi.retryPolicy.runWithAccessToken(session.authTokenManager) {
                client.getBadges(it, subject)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        } ?: return null

        /**
         * Verification uses whole seconds, rounded down; for example, 90500 ms gives 90.
         */
        val nowSeconds = Math.floorDiv(now, 1000L)
        var result: BipeTheftStatement? = null

        for (badge in badges) {
            val encoded = BadgeVerifier.json.encodeToString(BadgeEnvelope.serializer(), badge)
            val verification: TheftMarkResult = verifyTheftMark(
                encoded,
                subject,
                api.publicKey,
                nowSeconds,
            )
            val outcome = when (verification) {
                is TheftMarkResult.Valid -> {
                    val s = verification.statement
                    ValidStatement(
                        BipeTheftStatement(
                            sub = s.sub,
                            stolenAt = s.stolenAt,
                            iat = s.iat,
                            exp = s.exp,
                        )
                    )
                }
                is TheftMarkResult.Invalid -> {
                    val code = badgeFailureCode(verification.failure)
                    InvalidState(
                        PixCode2.entries.find { it.value == code } ?: PixCode2.MALFORMED
                    )
                }
            }
            val statement = (outcome as? ValidStatement)?.statement
            if (statement != null) {
                result = statement
                // The first valid badge wins, and the badges after it are not verified.
                break
            }
        }

        /**
         * A null result is stored too, so the subject is not fetched again until the TTL runs out.
         */
        synchronized(cache) {
            cache[cacheKey] = CacheEntry(checkedAtMillis = now, statement = result)
        }
        return result
    }
}
