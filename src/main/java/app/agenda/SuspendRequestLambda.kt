package app.agenda

import app.api.model.AccountApi
import app.api.model.OpenIdToken
import app.core.TaggedHolder

class SuspendRequestLambda(
    val constant: Int,
    var primary: Any?,
    var secondary: Any?,
) {
        @Suppress("UNCHECKED_CAST")
        suspend operator fun invoke(p1: Any?, p2: Any?): Any? = when (constant) {
            // Constants 0, 1 and 2 all fetch the handle. p1 must be an AccountApi and p2 an
            // OpenIdToken.
            0, 1, 2 -> (p1 as AccountApi).getHandle(p2 as OpenIdToken)
            else -> {
                // Runs the stored action on the holder's current value; the arguments are ignored.
                (secondary as suspend (Any?) -> Any?).invoke((primary as TaggedHolder).primary)
                // The action's result is discarded.
                Unit
            }
        }
    }
