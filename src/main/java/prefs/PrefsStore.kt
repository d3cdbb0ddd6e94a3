package prefs

import android.content.SharedPreferences
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

/**
 * A map of string maps (user id to id to name) kept as JSON under [key] in [prefs] and read once
 * into [cache]. Readers and writers hold [lock].
 */
class PrefsStore(val prefs: Lazy<SharedPreferences>, val key: String) {
    val lock = Any()
    val serializer: KSerializer<Map<String, Map<String, String>>> =
        MapSerializer(String.serializer(), MapSerializer(String.serializer(), String.serializer()))
    var cache: Map<String, Map<String, String>>? = null

    /** The stored map; an absent or unreadable value reads as empty. */
    fun readAll(): Map<String, Map<String, String>> = cache ?: (
        prefs.value.getString(key, null)?.let { runCatching { Json.decodeFromString(serializer, it) }.getOrNull() }
            ?: emptyMap()
        ).also { cache = it }
}
