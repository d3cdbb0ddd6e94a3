package app.dalbera.marks

import android.content.Context
import chat.bipe.app.R

/**
 * A user's company check: [VerifiedState] with the verified badge, [VerifiedState.Error] for a
 * revoked badge of a user recorded as verified, [ContentLauncher] for a recorded company whose
 * badge no longer verifies (shown as suspended), or [Unverified].
 */
sealed interface BrandCheckResult

/** No verified company badge. */
object Unverified : BrandCheckResult

/** The user was verified before and the badge now fails: the company shows as suspended. */
object ContentLauncher : BrandCheckResult {
    /** The words for a suspended or revoked company badge; null for any other state. */
    fun badgeDescription(state: BrandCheckResult, context: Context): String? = when (state) {
        ContentLauncher -> context.getString(R.string.bipe_badge_company_suspended)
        is VerifiedState.Error -> context.getString(R.string.bipe_badge_company_revoked)
        else -> null
    }
}
