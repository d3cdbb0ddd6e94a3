/*
 * Adds up the own user's activity for one year across rooms. Each recordTimeline call feeds one
 * room's items into counters that persist between calls. Only timestamps inside the half-open year
 * window, in the zone captured at construction, are counted.
 */
package app.chat2

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import kotlin.math.max

import org.gallarel.rustcomponents.sdk.EventTimelineItem
import org.gallarel.rustcomponents.sdk.MessageType
import org.gallarel.rustcomponents.sdk.MsgLikeKind
import org.gallarel.rustcomponents.sdk.TimelineItemContent

/**
 * Aggregates the own user's message and reaction statistics for one calendar year.
 */
class OwnMessageStats(val ownUserId: String, year: Int) {
    val zone: ZoneId = ZoneId.systemDefault()
    val startMillis: Long = LocalDate.of(year, 1, 1).atStartOfDay(zone).toInstant().toEpochMilli()
    val endMillis: Long = LocalDate.of(year + 1, 1, 1).atStartOfDay(zone).toInstant().toEpochMilli()

    var total: Int = 0
    val activeDates = LinkedHashSet<LocalDate>()
    val countByRoom = LinkedHashMap<String, Int>()
    /**
     * Maps each reaction key to its count and the latest time the own user used it.
     */
    val reactionStats = LinkedHashMap<String, Pair<Int, Long>>()
    val monthCounts = IntArray(12)
    val hourCounts = IntArray(24)
    val weekdayCounts = IntArray(7)
    var maxAudioMillis: Long? = null
    var ownRoomCount = 0
    var hasUndecryptable = false

    fun recordTimeline(roomId: String, hasOwn: Boolean, items: ArrayList<EventTimelineItem>) {
        var roomTotal = 0
        for (item in items) {
            val msgLike = item.content as? TimelineItemContent.MsgLike ?: continue
            val content = msgLike.content ?: continue

            // Reactions are tallied before the item's timestamp and sender checks, so in-year own
            // reactions count even on others' or out-of-year messages.
            for (reaction in content.reactions) {
                for (sender in reaction.senders) {
                    val millis = sender.timestamp.toLong()
                    if (sender.senderId != ownUserId || millis !in startMillis until endMillis) continue
                    val key = reaction.key
                    val previous = reactionStats[key]
                    // For example, a stored (2, 5000) plus a reaction at 4000 gives (3, 5000).
                    reactionStats[key] = (previous?.first ?: 0) + 1 to max(previous?.second ?: 0L, millis)
                }
            }

            val timestamp = item.timestamp.toLong()
            if (timestamp !in startMillis until endMillis) continue
            if (content.kind is MsgLikeKind.UnableToDecrypt) hasUndecryptable = true
            // Undecryptable items from any sender set the flag, but only own, non-redacted
            // messages are counted.
            if (!item.isOwn || content.kind == MsgLikeKind.Redacted) continue

            roomTotal += 1
            val time = Instant.ofEpochMilli(timestamp).atZone(zone)
            activeDates += time.toLocalDate()
            monthCounts[time.monthValue - 1] += 1
            hourCounts[time.hour] += 1
            // Sunday's value 7 maps to index 0, and Monday through Saturday keep 1 to 6.
            weekdayCounts[time.dayOfWeek.value % 7] += 1

            val audio = ((content.kind as? MsgLikeKind.Message)?.content?.msgType as? MessageType.Audio)?.content
            if (audio?.voice != null) {
                val duration = audio.audio?.duration ?: audio.info?.duration
                duration?.toMillis()?.let { ms -> maxAudioMillis = max(maxAudioMillis ?: 0L, ms) }
            }
        }
        // Rooms with no counted messages change nothing, and a roomId recorded twice accumulates.
        if (roomTotal > 0) {
            total += roomTotal
            countByRoom[roomId] = (countByRoom[roomId] ?: 0) + roomTotal
            if (hasOwn) ownRoomCount += 1
        }
    }
}
