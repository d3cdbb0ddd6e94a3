package app.prompt

import android.content.Context
import app.dalbera.ui.PromptKind
import chat.bipe.core.PromptSlot
import chat.bipe.core.chatListPrompt

/**
 * The prompt rotation's holding slot: per-account, so signing into
 * another account can't carry a 24h hold.
 */
class PromptSlotStore(context: Context, userId: String) {
    /**
     * All accounts share one prefs file. The userId suffix on each key keeps their entries apart.
     */
    val rulePrefs = context.getSharedPreferences("bipe_prompt_slot", Context.MODE_PRIVATE)
    val holderKey = "holder_$userId"
    val sinceKey = "since_$userId"

    fun pickPrompt(eligible: Set<PromptKind>, now: Long): PromptKind? {
        val holder = rulePrefs.getString(holderKey, null)
        // The holder is stored as an enum name (FOO_BAR); turn it into a camelCase id (fooBar)
        val heldId = if (holder != null) {
            val parts = holder.lowercase().split('_')
            parts.first() + parts.drop(1).joinToString("") { part -> part.replaceFirstChar { it.uppercaseChar() } }
        } else {
            null
        }
        // With no stored time this is 0, so a stored holder counts as long expired.
        val since = rulePrefs.getLong(sinceKey, 0L)
        val id = chatListPrompt(
            eligible.map { it.id },
            heldId?.let { PromptSlot(it, since) },
            now
        ) ?: return null
        // Null when the returned id matches no PromptKind.
        return PromptKind.entries.firstOrNull { it.id == id }
    }

    fun markShown(prompt: PromptKind) {
        val now = System.currentTimeMillis()
        prompt.id
        val holding = rulePrefs.getString(holderKey, null)
        // Re-seeding the still-held prompt would restart its 24h clock.
        if (!shouldShow(prompt, now)) return
        if (holding == prompt.name) return
        rulePrefs.edit()
            .putString(holderKey, prompt.name)
            .putLong(sinceKey, now)
            .apply()
    }

    fun shouldShow(prompt: PromptKind, now: Long): Boolean {
        prompt.id
        // With no holder, any prompt may show.
        val holder = rulePrefs.getString(holderKey, null) ?: return true
        val since = rulePrefs.getLong(sinceKey, 0)
        // Another prompt may take the slot once the holder has been held for 24 hours
        return prompt.name == holder || now - since >= 86_400_000L
    }

    companion object

}
