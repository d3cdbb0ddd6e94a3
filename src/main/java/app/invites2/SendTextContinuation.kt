/*
 * Sends a plain-text message by wrapping the string as a Text body with no formatted version,
 * building event content from it and suspending until timeline.send returns.
 */
package app.invites2

import org.gallarel.rustcomponents.sdk.MessageType
import org.gallarel.rustcomponents.sdk.TextMessageContent
import org.gallarel.rustcomponents.sdk.Timeline
import org.gallarel.rustcomponents.sdk.messageEventContentNew

suspend fun sendText(timeline: Timeline, message: String) {
    val content = messageEventContentNew(
        MessageType.Text(
            TextMessageContent(
                body = message,
                formatted = null
            )
        )
    )
    timeline.send(content)
}
