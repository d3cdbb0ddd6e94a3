/*
 * Gathers the waitlist card's string ids; the join label is wrapped in an Action.
 */
package app.chat.ui

import chat.bipe.app.R

/** Texts of the waitlist card. */
object WaitlistCopy {
    val title = R.string.bipe_waitlist_body
    val done = R.string.bipe_waitlist_done
    val joinAction = Action(R.string.bipe_waitlist_join)

    class Action(val labelRes: Int)
}
