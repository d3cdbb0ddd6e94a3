package app.people

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.UserStatus

/**
 * The statuses (emoji and text) that people set on their profiles, by user id. [request] reads a
 * person's profile once; a failed read may be asked again.
 */
class PresenceTracker(
    private val scope: CoroutineScope,
    private val readStatus: suspend (String) -> UserStatus?,
) {
    val statuses = MutableStateFlow<Map<String, UserStatus>>(emptyMap())
    private val requested = ConcurrentHashMap.newKeySet<String>()

    fun request(userId: String) {
        if (!requested.add(userId)) return
        scope.launch {
            try {
                val status = readStatus(userId) ?: return@launch
                statuses.update { it + (userId to status) }
            } catch (e: CancellationException) {
                requested.remove(userId)
                throw e
            } catch (e: Exception) {
                requested.remove(userId)
            }
        }
    }
}
