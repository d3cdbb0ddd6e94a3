package app.dalbera.marks

/**
 * A user's company check: [VerifiedState] with the verified badge, [VerifiedState.Error] for a
 * revoked badge of a user recorded as verified, [ContentLauncher] for a recorded company whose
 * badge no longer verifies (shown as suspended), or [Unverified].
 */
sealed interface BrandCheckResult

/** No verified company badge. */
object Unverified : BrandCheckResult

/** The user was verified before and the badge now fails: the company shows as suspended. */
object ContentLauncher : BrandCheckResult
