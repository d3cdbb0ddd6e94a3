/*
 * Verifies users' badges and turns them into cached status values with expiry times. resolveStatus
 * fetches one badge, checks its envelope with lazily loaded issuers, records marks in eventSink
 * and returns a CacheEntry whose expiry is capped at CACHE_TTL. The getters read companyCache and
 * proofCache and treat missing or expired data as unverified or loading. getCompanyStatus starts
 * at most one background refresh per pending user id and serves the stale entry meanwhile.
 * badgeFor combines both caches into one BadgeState.
 */
package app.dalbera.marks

import app.api.BipeUtils
import app.api.model.ApiClient
import app.api.model.FetchBadgeOutcome
import app.api.model.fetchBadge
import app.api.model.fetchBadgeProofs
import app.dalbera.model.AccountType
import app.dalbera.model.BipeVerifier
import app.dalbera.model.Identity
import app.dalbera.model.PartyKind
import app.dalbera.model.Valid
import app.dalbera.model.VerifiedName
import app.dalbera.model.TextFormat.Companion.isVerifiedOperator
import app.compose.view.TaskSuspendLambda
import app.dalbera.model.BadgePayload
import kotlin.math.min
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class VerificationRepository(
    private val apiClient: ApiClient,
    private val scope: CoroutineScope,
    private val lookup: ProfileLookup,
    private val eventSink: EventSink,
) {
    /**
     * Issuers are loaded on the first verification and then reused by every later call.
     */
    private val verifier = lazy(BipeVerifier::loadIssuers)

    /**
     * Returns milliseconds; payload.exp is multiplied by 1000 before every comparison with it, so
     * exp is read as seconds.
     */
    internal val clock: () -> Long = { System.currentTimeMillis() }
    /**
     * Keyed by user id; an entry at or past expiryMillis causes getCompanyStatus to schedule a
     * refresh.
     */
    internal val companyCache = MutableStateFlow<Map<String, CacheEntry>>(emptyMap())
    internal val pendingCache = MutableStateFlow<Map<String, BrandCheckResult>>(emptyMap())
    internal val stateCache = MutableStateFlow<Map<String, BadgePayload>>(emptyMap())
    /**
     * Keyed by user id; getProof reads a missing key as LoadStatus.
     */
    internal val proofCache = MutableStateFlow<Map<String, PersonStatus>>(emptyMap())
    internal val lock = Any()
    /**
     * Holds user ids whose refresh is in flight; touched only while holding lock.
     */
    internal val pendingUserIds = mutableSetOf<String>()

    /**
     * Every branch caps expiry at now + CACHE_TTL, and a verified payload can shorten it to its
     * own exp.
     */
    suspend fun resolveStatus(userId: String): CacheEntry {
        val outcome = apiClient.fetchBadge(userId)
        val now = clock()
        val groupKey = "person:$userId"
        return when (outcome) {
            // Both the user id and its "person:" group key are cleared.
            FetchBadgeOutcome.NoBadge -> {
                eventSink.markUnverified(userId)
                eventSink.markUnverified(groupKey)
                CacheEntry(state = Unverified, expiryMillis = now + CACHE_TTL)
            }

            is FetchBadgeOutcome.Revoked -> {
                // Error carries the revoke reason only when the user id was verified before;
                // otherwise the revocation looks like no badge.
                eventSink.markUnverified(groupKey)
                val revokeReason = if (eventSink.wasVerified(userId)) {
                    VerifiedState.Error(outcome.reason)
                } else {
                    Unverified
                }
                CacheEntry(state = revokeReason, expiryMillis = now + CACHE_TTL)
            }

            is FetchBadgeOutcome.Badge -> {
                val identity = lookup(userId)
                val verifyResult = verifier.value.verifyEnvelope(outcome.json, userId, now, identity)
                if (verifyResult is Valid) {
                    val payload = verifyResult.payload
                    // Kind of party the badge's level vouches for; some levels vouch for none.
                    val kind = when (payload.lvl.ordinal) {
                        0, 1, 5 -> PartyKind.PERSON
                        2, 4 -> null
                        3, 6 -> PartyKind.ORG
                        else -> throw NoWhenBranchMatchedException()
                    }
                    when {
                        // Example: exp 1,700,000,000 s becomes 1,700,000,000,000 ms, and the
                        // earlier of that and now + 600,000 ms is used.
                        kind == PartyKind.ORG -> {
                            eventSink.markVerified(userId)
                            CacheEntry(VerifiedState(payload), min(payload.exp * 1000, now + CACHE_TTL))
                        }

                        // Reached only for levels not mapped to ORG; the state stays Unverified
                        // and the payload is kept as institution.
                        payload.lvl == AccountType.INSTITUTION -> {
                            CacheEntry(Unverified, min(payload.exp * 1000, now + CACHE_TTL), institution = payload)
                        }

                        kind == PartyKind.PERSON -> {
                            // Eligible only if the built trust info reports the identity as
                            // exactly "verified", starting from an unverified identity with no
                            // violation.
                            val eligible = BipeUtils.buildTrustInfo(
                                username = userId,
                                identity = Identity(
                                    masterKey = identity,
                                    isVerified = false,
                                    hasVerificationViolation = false,
                                ),
                                verified = VerifiedName(payload.name),
                            ).identity == "verified"
                            if (eligible) {
                                // Only the group key is marked verified, not the user id.
                                eventSink.markVerified(groupKey)
                                CacheEntry(Unverified, min(payload.exp * 1000, now + CACHE_TTL), person = Verified(payload))
                            } else {
                                CacheEntry(state = Unverified, expiryMillis = now + CACHE_TTL)
                            }
                        }

                        else -> CacheEntry(state = Unverified, expiryMillis = now + CACHE_TTL)
                    }
                } else {
                    // A failed envelope check after an earlier group verification yields
                    // GroupPhase, which badgeFor reports as DISPUTED_ORGANIZATION.
                    if (eventSink.wasVerified(groupKey)) {
                        CacheEntry(state = Unverified, expiryMillis = now + CACHE_TTL, person = GroupPhase)
                    } else {
                        CacheEntry(
                            state = if (eventSink.wasVerified(userId)) ContentLauncher else Unverified,
                            expiryMillis = now + CACHE_TTL,
                        )
                    }
                }
            }
        }
    }

    /**
     * Verified maps to VERIFIED_DOMAIN when the first built badge's scheme mark is "fill", to
     * VERIFIED_ORGANIZATION otherwise, and to null when no badge is built.
     */
    fun badgeFor(userId: String): BadgeState? = when (val personStatus = getProof(userId)) {
        is Verified -> BadgeVerifier.buildVerifiedBadges(listOf(personStatus.payload)).firstOrNull()?.let {
            if (it.scheme.mark == "fill") BadgeState.VERIFIED_DOMAIN else BadgeState.VERIFIED_ORGANIZATION
        }

        // With no person proof, the company status decides: VerifiedState gives VERIFIED and
        // ContentLauncher gives DISPUTED.
        LoadStatus -> when (getCompanyStatus(userId)) {
            is VerifiedState -> BadgeState.VERIFIED
            ContentLauncher -> BadgeState.DISPUTED
            else -> null
        }

        GroupPhase -> BadgeState.DISPUTED_ORGANIZATION
    }

    fun getProof(userId: String): PersonStatus {
        // Called only to schedule a refresh when needed; its result is ignored.
        getCompanyStatus(userId)
        val raw = proofCache.value[userId] ?: LoadStatus
        val expired = raw is Verified && raw.payload.exp * 1000 <= clock()
        // An expired Verified is reported as LoadStatus, not as unverified.
        return if (expired) LoadStatus else raw
    }

    /**
     * Returns null unless the proof is a current Verified.
     */
    fun getVerifiedProof(userId: String): BipePersonProof? {
        val status = getProof(userId)
        if (status !is Verified) return null
        return BadgeVerifier
            .buildVerifiedBadges(listOf(status.payload))
            .firstOrNull()
    }

    suspend fun loadKnownProofs(userId: String): List<BipePersonProof> {
        // Non-operators get no proofs and cause no network call.
        if (!isVerifiedOperator(userId)) return emptyList()
        return try {
            val envelopes = apiClient.fetchBadgeProofs(userId)
            val identity = lookup(userId) ?: return emptyList()
            val now = clock()
            // Envelopes that fail verification are dropped rather than failing the whole list.
            val payloads = envelopes.mapNotNull { json ->
                (verifier.value.verifyEnvelope(json, userId, now, identity) as? Valid)?.payload
            }
            BadgeVerifier.buildVerifiedBadges(payloads)
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            emptyList()
        }
    }

    fun getCompanyStatus(userId: String): BrandCheckResult {
        // Non-operators return Unverified without reading or refreshing the cache.
        if (!isVerifiedOperator(userId)) return Unverified
        val now = clock()
        val entry = companyCache.value[userId]
        if (entry == null || entry.expiryMillis <= now) {
            // Only one background refresh per user id at a time.
            val shouldFetch = synchronized(lock) { userId !in pendingUserIds && pendingUserIds.add(userId) }
            if (shouldFetch) {
                // The refresh runs in scope, so this call returns at once with cached data.
                scope.launch(block = TaskSuspendLambda(this, userId, null, 8) as suspend CoroutineScope.() -> Unit)
            }
        }
        // A stale entry is still served until the refresh replaces it, unless its verified payload
        // has passed exp.
        val raw = entry?.state ?: Unverified
        val expired = raw is VerifiedState && raw.payload.exp * 1000 <= now
        return if (expired) Unverified else raw
    }

    internal companion object {
        /**
         * 600,000 ms.
         */
        val CACHE_TTL = 10.minutes.inWholeMilliseconds
        /**
         * 120,000 ms.
         */
        val RETRY_DELAY = 2.minutes.inWholeMilliseconds
    }
}
