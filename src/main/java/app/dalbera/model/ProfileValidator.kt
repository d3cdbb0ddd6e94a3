/*
 * Checks a profile's name and bio and reports the first problem as an InviteSender value.
 */
package app.dalbera.model

import chat.bipe.core.ProfileProblem
import chat.bipe.core.profileProblem
import java.util.regex.Pattern

object ProfileValidator {

    private val NORMALIZE_LINE_ENDINGS = Pattern.compile("\r\n?")

    /**
     * Returns null when profileProblem finds nothing, and otherwise maps each core problem to the
     * InviteSender constant of the same name.
     */
    fun validateProfile(name: String, bio: String): InviteSender? {
        return when (profileProblem(name, bio)) {
            null -> null
            ProfileProblem.NAME_EMPTY -> InviteSender.NAME_EMPTY
            ProfileProblem.NAME_TOO_LONG -> InviteSender.NAME_TOO_LONG
            ProfileProblem.NAME_RESERVED -> InviteSender.NAME_RESERVED
            ProfileProblem.BIO_TOO_LONG -> InviteSender.BIO_TOO_LONG
            ProfileProblem.BIO_TOO_MANY_LINES -> InviteSender.BIO_TOO_MANY_LINES
        }
    }
}
