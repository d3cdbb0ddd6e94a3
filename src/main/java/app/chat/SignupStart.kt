/*
 * Holds the inputs for starting a signup, with equality based on all four fields.
 */
package app.chat

import app.compose.CommonHelpers

class SignupStart(
    val link: String?,
    val code: String,
    val pendingId: String? = null,
    val isReturning: Boolean = false
) {
    override fun equals(obj: Any?): Boolean =
        if (this === obj) {
            true
        } else if (obj !is SignupStart) {
            false
        } else if (link != obj.link||code!= obj.code|| isReturning != obj.isReturning || pendingId != obj.pendingId) {
            false
        }
        else {
            true
        }

    /**
     * The nullable hashCode calls on pendingId and link return 0 for null.
     */
    override fun hashCode(): Int =
        pendingId.hashCode() + CommonHelpers.combineHash(isReturning.hashCode(), CommonHelpers.hashWithString((link.hashCode()) * 31, 31, code), 31)

    /**
     * Only link appears in the output. A null link prints the literal word "link".
     */
    override fun toString(): String =
        "SignupStart(" + (link ?: "link") + ")"
}
