/*
 * Stand-in for bipe_core's rules of the chat list's mural and remote banner (part of the bipe_core
 * stand-in, see BipeCore), written from their callers: the mural's tiers (the app's
 * BipeHomeTierRule list: tier, minimum score, chat cap, columns) and the banner's phase.
 */
package standin

import chat.bipe.core.HomeChat
import chat.bipe.core.HomeReason
import chat.bipe.core.HomeScored
import chat.bipe.core.HomeTile
import chat.bipe.core.RemoteBanner
import chat.bipe.core.RemoteBannerState
import java.time.Instant

internal object HomeRules {
    /** The tiers in order: (tier, minimum score in percent, most chats, null for no cap). */
    private val tiers = listOf(Triple(1, 60, 2), Triple(2, 30, 6), Triple(3, 14, null), Triple(4, 0, 12))

    /**
     * A chat's score: a mention counts most, then a message from someone else left unanswered,
     * being a favourite, the week's messages and activity in the last day; muting quarters it.
     */
    fun homeScore(chat: HomeChat): HomeScored {
        val reason = when {
            chat.mentioned -> HomeReason.MENTION
            chat.lastFromOther && chat.unreadCount > 0 -> HomeReason.UNANSWERED
            else -> null
        }
        var score = (if (chat.mentioned) 60 else 0) + (if (reason == HomeReason.UNANSWERED) 30 else 0) + (if (chat.favourite) 20 else 0) +
            minOf(chat.messagesPerWeek * 2, 20L).toInt() + (if ((chat.minutesSinceActivity ?: Long.MAX_VALUE) < 24 * 60) 10 else 0)
        if (chat.muted) score /= 4
        return HomeScored(score.coerceAtMost(100), reason)
    }

    /** Each chat, best first, takes the first tier whose minimum it reaches and that has room; the others get none. */
    fun homePlan(chats: List<HomeChat>): List<HomeTile> {
        val taken = IntArray(tiers.size)
        return chats.map { it to homeScore(it) }.sortedByDescending { it.second.scorePercent }.map { (chat, scored) ->
            val index = tiers.indices.firstOrNull { i -> scored.scorePercent >= tiers[i].second && tiers[i].third.let { it == null || taken[i] < it } }
            if (index != null) taken[index]++
            HomeTile(chat.id, scored.scorePercent, index?.let { tiers[it].first.toUInt() }, scored.reason)
        }
    }

    /** Hidden once expired; an update while the app is older than the banner asks; else a notice. */
    fun remoteBannerState(banner: RemoteBanner?, appVersion: String, now: String): RemoteBannerState {
        if (banner == null || runCatching { !Instant.parse(now).isBefore(Instant.parse(banner.expiresAt)) }.getOrDefault(true)) return RemoteBannerState.HIDDEN
        val wanted = banner.minAppVersion ?: return RemoteBannerState.NOTICE
        val parts = { v: String -> v.split('.').map { it.takeWhile(Char::isDigit).toIntOrNull() ?: 0 } }
        val (have, need) = parts(appVersion) to parts(wanted)
        val older = (0 until maxOf(have.size, need.size)).firstNotNullOfOrNull { i ->
            (have.getOrElse(i) { 0 } - need.getOrElse(i) { 0 }).takeIf { it != 0 }
        }?.let { it < 0 } ?: false
        return if (older) RemoteBannerState.UPDATE else RemoteBannerState.NOTICE
    }
}
