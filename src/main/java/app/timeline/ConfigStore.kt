package app.timeline

import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * The "delivered" marks that the delivery widget stores: under each account's user id, a JSON
 * object from room id to the ids of the last events that reached the other side.
 */
object ConfigStore {
    @Volatile
    var prefs: SharedPreferences? = null

    /** The room ids whose marks changed. */
    val deliveredUpdates = MutableSharedFlow<String>(extraBufferCapacity = 64)

    /** The stored marks of [userId]; missing or unreadable JSON gives none. */
    fun loadDelivered(userId: String): Map<String, List<String>> {
        val stored = prefs?.getString(userId, null) ?: return emptyMap()
        val json = runCatching { Json.parseToJsonElement(stored) as? JsonObject }.getOrNull() ?: return emptyMap()
        return json.mapValues { (_, ids) ->
            (ids as? JsonArray)?.mapNotNull { (it as? JsonPrimitive)?.content } ?: emptyList()
        }
    }
}
