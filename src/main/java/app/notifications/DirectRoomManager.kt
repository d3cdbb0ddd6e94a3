package app.notifications

import android.content.Context
import app.api.model.AccountApi
import app.matrix.AccountSession
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import org.gallarel.rustcomponents.sdk.Membership
import support.ServiceHelper

/**
 * Caches the news room id per user and, once the news room has been joined,
 * removes it from the `m.direct` account data.
 */
object DirectRoomManager {

    private fun getPrefs(context: Context) = context.getSharedPreferences("bipe_news_room_not_dm", Context.MODE_PRIVATE)
    private fun getCachePrefs(context: Context) = context.getSharedPreferences("bipe_news_room_id", Context.MODE_PRIVATE)

    private val inFlightUsers = mutableSetOf<String>()

    suspend fun syncDirectRoom(
        context: Context,
        session: AccountSession,
        api: AccountApi,
    ) {
        val prefs = getPrefs(context)
        val userId = session.userId
        // Warm the in-memory room id cache from the stored value.
        val cachePrefs = getCachePrefs(context)
        cachePrefs.getString(userId, null)?.let { NotificationCacheHolder.cache.putIfAbsent(userId, it) }

        // Only one sync runs per user at a time; a second call for the same user returns at once,
        // after warming the cache above.
        val alreadyRunning = synchronized(inFlightUsers) { !inFlightUsers.add(userId) }
        if (alreadyRunning) return
        try {
            val newsState = AccountApi.retryPolicy.runWithAccessToken(
                tokenProvider = { session.accessToken().orEmpty() },
                block = { token -> ServiceHelper.fetchNewsFeed(api, token) },
            )
            val actualCachedRoomId = if (newsState.subscribed == true) {
                newsState.roomId
            } else {
                null
            }
            if (actualCachedRoomId == null) {
                NotificationCacheHolder.cache.remove(userId)
            } else {
                NotificationCacheHolder.cache[userId] = actualCachedRoomId
            }
            // Putting null removes the stored key, so the stored value always tracks the in-memory
            // cache.
            cachePrefs.edit().putString(userId, actualCachedRoomId).apply()

            if (prefs.getBoolean(userId, false)) {
                return
            }
            val roomId = newsState.roomId
            if (newsState.subscribed != true || roomId == null) {
                // The flag stays unset, so a later call, once the news are taken, takes the room out
                // of m.direct.
                return
            }
            // Poll up to ten times, three seconds apart, until the room is joined.
            var joined = false
            for (attempt in 1..10) {
                // A failure to read membership counts as not joined for this attempt.
                val membership = runCatching {
                    session.client.getRoom(roomId)?.membership()
                }.getOrNull()
                if (membership == Membership.JOINED) {
                    joined = true
                    break
                }
                delay(3000L)
            }
            // If the room is not joined after about thirty seconds, the flag stays unset and a
            // later call retries.
            if (joined) {
                val raw = session.client.accountData("m.direct")
                // The flag is set even when removeRoomFromJson returns null and nothing is
                // written.
                removeRoomFromJson(roomId, raw)?.let { session.client.setAccountData("m.direct", it) }
                prefs.edit().putBoolean(userId, true).apply()
            }
        } catch (e: Exception) {
            // Cancellation must propagate; other failures leave the flag unset so a later call
            // retries.
            if (e is CancellationException) throw e
        } finally {
            // Release the user on every exit, including the early returns.
            synchronized(inFlightUsers) { inFlightUsers.remove(userId) }
        }
    }

    /**
     * The m.direct content [raw] without [roomId] in any user's list, or null when there is no
     * content or the room is in none of the lists (then nothing needs writing).
     */
    private fun removeRoomFromJson(roomId: String, raw: String?): String? {
        val direct = raw?.let { runCatching { Json.parseToJsonElement(it).jsonObject }.getOrNull() } ?: return null
        var removed = false
        val kept = direct.mapValues { (_, rooms) ->
            if (rooms !is JsonArray) return@mapValues rooms
            JsonArray(rooms.filter { (it as? JsonPrimitive)?.content != roomId }).also { if (it.size != rooms.size) removed = true }
        }
        return if (removed) JsonObject(kept).toString() else null
    }
}
