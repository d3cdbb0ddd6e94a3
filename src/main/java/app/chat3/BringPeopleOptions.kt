package app.chat3

import android.content.Context

/**
 * The bring-people settings of [userId] on this device: the invite held by each of the four slots,
 * how often the reminder was declined and when it last asked, and whether the sheet was shown (the
 * key the chat list reads).
 */
class BringPeopleOptions(context: Context, private val userId: String) {
    val prefs = context.getSharedPreferences("bipe_bring_people", Context.MODE_PRIVATE)
    val declinesKey = "declines_$userId"
    val lastAskKey = "last_ask_$userId"
    private fun slotKey(index: Int) = "slot_${index}_$userId"

    fun saveInviteToken(slotIndex: Int, inviteId: String) {
        prefs.edit().putString(slotKey(slotIndex), inviteId).apply()
    }

    /** Keeps only the slots whose invite is among [inviteIds]; the others come back empty. */
    fun saveInvites(inviteIds: Set<String>) {
        val editor = prefs.edit()
        for (index in 0 until 4) if (prefs.getString(slotKey(index), null) !in inviteIds) editor.remove(slotKey(index))
        editor.apply()
    }

    /** The invite of each slot, by index; null where a slot is empty. */
    fun loadInvites(): List<String?> = (0 until 4).map { prefs.getString(slotKey(it), null) }

    fun setSheetShown() {
        prefs.edit().putBoolean("sheet_shown_$userId", true).apply()
    }
}
