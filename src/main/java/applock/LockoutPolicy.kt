package applock

/**
 * How long wrong PINs lock the app: the first [FREE_ATTEMPTS] cost nothing, then each one doubles
 * the wait, from [FIRST_LOCKOUT_MILLIS] up to [MAX_LOCKOUT_MILLIS].
 */
object LockoutPolicy {
    const val FREE_ATTEMPTS = 5
    const val FIRST_LOCKOUT_MILLIS = 30_000L
    const val MAX_LOCKOUT_MILLIS = 3_600_000L

    /** The time left of the lockout that [failedAttempts] began at [lastFailureAt]; null when none runs at [now]. */
    fun remainingMillis(lastFailureAt: Long, failedAttempts: Int, now: Long): Long? {
        if (failedAttempts < FREE_ATTEMPTS) return null
        val doublings = (failedAttempts - FREE_ATTEMPTS).coerceAtMost(20)
        val lockout = (FIRST_LOCKOUT_MILLIS shl doublings).coerceAtMost(MAX_LOCKOUT_MILLIS)
        val remaining = lastFailureAt + lockout - now
        return if (remaining > 0) remaining else null
    }
}
