/*
 * An optional warning plus a list of suggestions, as held in PasswordStrengthEstimate.feedback.
 */
package org.gallarel.rustcomponents.sdk

data class PasswordStrengthFeedback (
    var `warning`: PasswordStrengthWarning?,
    var `suggestions`: List<PasswordStrengthSuggestion>
) {
    companion object
}
