package app.banner

import android.content.Context
import app.dalbera.ui.BannerType
import chat.bipe.core.PromptSlot
import chat.bipe.core.chatListPrompt

/**
 * Picks the one banner that the chat list shows for [userId], through the core's prompt rotation:
 * the banner that holds the slot keeps it for a day while it is still a candidate, then the next
 * candidate takes it. The holder and since when it holds are kept per account.
 */
class BannerScheduler(context: Context, userId: String) {
    private val prefs = context.getSharedPreferences("bipe_banner_slot", Context.MODE_PRIVATE)
    private val holderKey = "holder_$userId"
    private val sinceKey = "since_$userId"

    fun pick(banners: Set<BannerType>, now: Long): BannerType? {
        val holder = prefs.getString(holderKey, null)
        val eligible = banners.sortedBy { it.ordinal }.map { it.name }
        val picked = chatListPrompt(eligible, holder?.let { PromptSlot(it, prefs.getLong(sinceKey, 0L)) }, now) ?: return null
        // A banner that takes the slot holds it from now.
        if (picked != holder) prefs.edit().putString(holderKey, picked).putLong(sinceKey, now).apply()
        return BannerType.valueOf(picked)
    }
}
