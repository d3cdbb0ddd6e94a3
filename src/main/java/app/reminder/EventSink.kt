package app.reminder

import android.content.Context
import android.content.SharedPreferences

/**
 * Where the PIN reminder of [userId] keeps its schedule: its step ([holderKey]), when it is next
 * due ([sinceKey]), and when the account first counted ([startMillis]).
 */
class EventSink(context: Context, userId: String) {
    val prefs: SharedPreferences = context.getSharedPreferences("bipe_pin_reminder", Context.MODE_PRIVATE)
    val holderKey = "step_$userId"
    val sinceKey = "next_$userId"
    private val startKey = "start_$userId"

    /** When the reminder started counting for the account: the first call's time, kept. */
    fun startMillis(): Long = prefs.getLong(startKey, 0L).takeIf { it > 0L }
        ?: System.currentTimeMillis().also { prefs.edit().putLong(startKey, it).apply() }
}
