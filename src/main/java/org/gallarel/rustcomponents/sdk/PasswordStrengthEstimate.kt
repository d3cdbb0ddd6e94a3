/*
 * Result of PasswordStrengthEstimator.estimate: a ranking, an unsigned guess count, two Double
 * scores and optional feedback.
 */
package org.gallarel.rustcomponents.sdk

data class PasswordStrengthEstimate (
    var `ranking`: PasswordStrengthRanking,
    var `guesses`: ULong,
    var `score`: Double,
    var `normalScore`: Double,
    var `feedback`: PasswordStrengthFeedback?
) {
    companion object
}
