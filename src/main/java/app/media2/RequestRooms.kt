package app.media2

import android.content.Context
import app.intent.AppUtils
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.gallarel.rustcomponents.sdk.Client

// Stores the room ids of all request rooms in the Matrix account data of the currently logged-in user, under the custom type chat.bipe.request_rooms.
object RequestRooms {
    // Whether the room id is in the stored list of request rooms.
    fun isRequested(context: Context, roomId: String): Boolean {
        return getRequestedRooms(context).contains(roomId)
    }

    // The stored request room ids.
    fun getRequestedRooms(context: Context): List<String> {
        // Entries are newline-separated and empty entries are dropped.
        return context.getSharedPreferences("bipe_settings", Context.MODE_PRIVATE).getString("request_rooms", null)?.split('\n')?.filter { it.isNotEmpty() } ?: emptyList()
    }

    fun setRequestedRooms(context: Context, list: List<String>) {
        context.getSharedPreferences("bipe_settings", Context.MODE_PRIVATE).edit().putString("request_rooms", list.joinToString("\n")).apply()
    }

    // Synchronizes the request rooms with the Matrix account data of the logged-in user:
    // - Writes the given rooms, the stored rooms that the client still knows and the rooms of the
    //   account data into the account data, if that changes it.
    // - Adds the rooms of the account data to the stored list.
    suspend fun syncRequestedRooms(context: Context, client: Client, list: List<String>) {
        val maximal = 500
        // Stored ids are kept only when the client returns a room for them. A throwing lookup
        // counts as unknown.
        val repaired = getRequestedRooms(context).filter { runCatching { client.getRoom(it) }.getOrNull() != null }
        val owned = client.accountData("chat.bipe.request_rooms")?.let { cont ->
            try {
                (Json.parseToJsonElement(cont) as? JsonObject)?.get("rooms") as? JsonArray
            } catch (e: Throwable) {
                null
            }
        }?.mapNotNull { (it as? JsonPrimitive)?.takeIf(JsonPrimitive::isString)?.content }?.distinct() ?: emptyList()
        // Priority order is the given list, then known stored rooms, then account data. The 500
        // cap drops ids from the end.
        val merged = (list + repaired + owned).distinct().take(maximal)
        // List comparison is order-sensitive, so the same ids in a new order still cause a write.
        if (merged != owned) {
            val json = JsonObject(mapOf("rooms" to JsonArray(merged.map { JsonPrimitive(it) })))
            client.setAccountData("chat.bipe.request_rooms", json.toString())
        }
        // The local list gains only the account data read before the write. The given list is not
        // added here.
        setRequestedRooms(context, (owned + getRequestedRooms(context)).distinct().take(maximal))
    }
}
