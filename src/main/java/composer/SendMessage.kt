package composer

import org.gallarel.rustcomponents.sdk.Mentions
import org.gallarel.rustcomponents.sdk.Timeline
import org.gallarel.rustcomponents.sdk.messageEventContentFromMarkdown

/**
 * Sends [body] (markdown) to [timeline], as a reply to [replyTo] when one is given, mentioning the
 * users [mentions] names and, with [mentionsRoom], the whole room.
 */
suspend fun sendMessage(timeline: Timeline, replyTo: String?, body: String, mentions: List<*>, mentionsRoom: Boolean) {
    var content = messageEventContentFromMarkdown(body)
    if (mentions.isNotEmpty() || mentionsRoom) content = content.withMentions(Mentions(mentions.map { it.toString() }, mentionsRoom))
    if (replyTo != null) timeline.sendReply(content, replyTo) else timeline.send(content)
}
