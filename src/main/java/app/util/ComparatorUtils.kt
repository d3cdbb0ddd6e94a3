package app.util

import app.stickers.ShareTarget
import org.gallarel.rustcomponents.sdk.Mentions
import org.gallarel.rustcomponents.sdk.RoomMessageEventContentWithoutRelation
import org.gallarel.rustcomponents.sdk.messageEventContentFromMarkdown
import app.stickers.id

/** The comparisons the merged comparators share. */
object ComparatorUtils {
    /** Natural order, a null value first. */
    @JvmStatic
    fun compare(first: Comparable<*>?, second: Comparable<*>?): Int = compareValues(first, second)

    /** The same natural order, for SortComparator's keys. */
    @JvmStatic
    fun <T : Comparable<*>> compareValues(first: T?, second: T?): Int = kotlin.comparisons.compareValues(first, second)

    /** The key a sticker pack's source sorts by: its pack id. */
    @JvmStatic
    fun normalize(source: ShareTarget): String = source.id

    /** A message's content from its markdown [body], mentioning the users [mentions] names. */
    @JvmStatic
    fun buildMessageContent(body: String, mentions: List<String>): RoomMessageEventContentWithoutRelation =
        messageEventContentFromMarkdown(body).let { if (mentions.isEmpty()) it else it.withMentions(Mentions(mentions, false)) }
}
