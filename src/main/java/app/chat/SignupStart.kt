package app.chat

import app.compose.CommonHelpers
import org.gallarel.rustcomponents.sdk.a_2

/**
 * equals compares link, code, pendingId and isReturning. toString shows only link, or the word
 * "link" when it is null.
 */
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

    override fun hashCode(): Int =
        pendingId.hashCode() + a_2.c(CommonHelpers.hashWithString((link.hashCode()) * 31, 31, code), 31, isReturning)

    override fun toString(): String =
        a_2.i("SignupStart(", link ?: "link", ")")
}
