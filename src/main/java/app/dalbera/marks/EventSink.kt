package app.dalbera.marks

import android.content.SharedPreferences

/**
 * The user ids and "person:" keys whose badge verified, kept in [prefs] so that a badge that later
 * fails or is revoked reads as suspended rather than as never verified.
 */
class EventSink(private val prefs: SharedPreferences) {
    private val lock = Any()

    fun markVerified(key: String) = update { it + key }

    fun markUnverified(key: String) = update { it - key }

    fun wasVerified(key: String): Boolean = synchronized(lock) { key in read() }

    private fun read(): Set<String> = prefs.getStringSet(KEY, null).orEmpty()

    private fun update(change: (Set<String>) -> Set<String>) = synchronized(lock) {
        val before = read()
        val after = change(before)
        if (after != before) prefs.edit().putStringSet(KEY, after).apply()
    }

    private companion object {
        const val KEY = "verified_ids"
    }
}
