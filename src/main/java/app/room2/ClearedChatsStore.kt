package app.room2

import chats.ClearedChats
import chat.bipe.core.clearedChatMarkers
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import org.gallarel.rustcomponents.sdk.Client

object ClearedChatsStore {

    internal val clearedChatsState = MutableStateFlow(ClearedChats.EMPTY)
    val clearedChatsFlow: StateFlow<ClearedChats> = clearedChatsState.asStateFlow()

    // Bumped whenever the newest refresh changes the cached cleared-chat
    // state of the user.
    internal val changeCounter = MutableStateFlow(0L)
    val changeCounterFlow: StateFlow<Long> = changeCounter.asStateFlow()

    internal var lastUserId: String? = null
    // Last cleared-chat state per user.
    internal val markersCache = mutableMapOf<String, ClearedChats>()
    // Markers per user, merged into every cleared-chat state of that user.
    internal val rawMarkersByUser = mutableMapOf<String, MutableMap<String, Long>>()

    // Advances with every refresh; only the newest refresh publishes its
    // fetched result to the flow.
    private var clearedChatsUpdateSequence = 0L

    /**
     * Re-reads `chat.bipe.cleared_chats` from account data and updates the
     * flow. Failures leave the current flow value in place.
     */
    suspend fun refreshClearedChats(client: Client) {
        val currentUserId = client.userId()
        // The sequence is taken before the suspending fetch, so a later call can stop this one
        // from publishing.
        val sequence = ++clearedChatsUpdateSequence
        // Account switch: publish the state cached for the new user right
        // away, falling back to its merged markers.
        if (currentUserId != lastUserId) {
            lastUserId = currentUserId
            val cachedForUser = markersCache[currentUserId]
                ?: ClearedChats.EMPTY.mergeMarkers(rawMarkersByUser[currentUserId] ?: emptyMap())
            // An account switch publishes the cached state without bumping changeCounter.
            clearedChatsState.value = cachedForUser
        }
        val json = try {
            client.accountData("chat.bipe.cleared_chats")
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            return
        }
        try {
            val fetched = ClearedChats(markers = clearedChatMarkers(json))
                .mergeMarkers(rawMarkersByUser[currentUserId] ?: emptyMap())
            // The comparison happens before overwriting, so fetching the same markers twice bumps
            // the counter only on the first change.
            val markersUnchanged = markersCache[currentUserId] == fetched
            markersCache[currentUserId] = fetched
            // A refresh overtaken by a newer one still caches its result but does not publish it
            // or bump the counter.
            if (sequence == clearedChatsUpdateSequence) {
                clearedChatsState.value = fetched
                if (!markersUnchanged) {
                    changeCounter.update { it + 1 }
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            // Stale flow value stays.
        }
    }

}
