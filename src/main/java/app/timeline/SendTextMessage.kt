/*
 * Wraps a string as text-message content and sends it through the given timeline.
 */
package app.timeline

import org.gallarel.rustcomponents.sdk.MessageType
import org.gallarel.rustcomponents.sdk.TextMessageContent
import org.gallarel.rustcomponents.sdk.Timeline
import org.gallarel.rustcomponents.sdk.messageEventContentNew

/** Sends a plain-text timeline message; a failure is ignored. */
class SendTextMessage(
    private val timeline: Timeline,
    private val text: String,
) {
    suspend operator fun invoke() {
        // The result is discarded, so any error is swallowed, coroutine cancellation included.
        runCatching {
            // With formatted set to null, only the plain body is sent.
            val content = TextMessageContent(body = text, formatted = null)
            timeline.send(messageEventContentNew(MessageType.Text(content = content)))
        }
    }
}
