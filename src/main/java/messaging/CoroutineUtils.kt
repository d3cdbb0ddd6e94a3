package messaging

import org.gallarel.rustcomponents.sdk.Mentions
import org.gallarel.rustcomponents.sdk.RoomMessageEventContentWithoutRelation
import org.gallarel.rustcomponents.sdk.messageEventContentFromMarkdown

object CoroutineUtils {
    /** A message of [text] (markdown) that mentions the user ids in [mentions]. */
    fun buildRelation(text: String, mentions: List<*>): RoomMessageEventContentWithoutRelation =
        messageEventContentFromMarkdown(text).withMentions(Mentions(mentions.map { it.toString() }, false))
}
