/*
 * Builds a poll on the given timeline from a question, its answers and the undisclosed flag. With
 * no event id it creates a new poll; with one, it edits that poll's start content.
 */
package app.poll

import org.gallarel.rustcomponents.sdk.EditedContent
import org.gallarel.rustcomponents.sdk.EventOrTransactionId
import org.gallarel.rustcomponents.sdk.PollData
import org.gallarel.rustcomponents.sdk.PollKind
import org.gallarel.rustcomponents.sdk.Timeline

object PollSender {

    // Creates a new poll, or edits the existing one when an event id is given
    @JvmStatic
    suspend fun sendPoll(timeline: Timeline, eventId: String?, question: String, answers: List<String>, undisclosed: Boolean) {
        val kind = if (undisclosed) PollKind.UNDISCLOSED else PollKind.DISCLOSED
        if (eventId == null) {
            timeline.createPoll(question, answers, 1u, kind)
        } else {
            // Both branches pass the same count 1u and the same kind, so a created poll and its
            // edit carry matching settings.
            timeline.edit(EventOrTransactionId.EventId(eventId), EditedContent.PollStart(PollData(question, answers, 1u, kind)))
        }
    }
}
