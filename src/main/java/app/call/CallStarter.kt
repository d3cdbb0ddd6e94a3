package app.call

import android.content.Context
import android.content.Intent
import app.appearance.ProfileRepository
import app.matrix.AccountSession
import app.matrix.RemoteFetch
import chat.bipe.app.calls.CallActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.gallarel.rustcomponents.sdk.Room

// Starts calls. There is one call session app-wide: while one exists, starting another only reopens the call screen.
internal object CallStarter {
    /** The active call session, or null. */
    val ringingState = MutableStateFlow<CallSession?>(null)
    val ringingFlow: StateFlow<CallSession?> = ringingState.asStateFlow()
    var session: ProfileRepository? = null
    val cache = LinkedHashMap<String, String>()

    // Looks up the value for the server part of the account's user id (after ':'); results are cached per server.
    suspend fun lookupDisplayName(account: AccountSession): String? {
        // A user id without ':' yields an empty server part, so no lookup is made and null is
        // returned.
        val serverName = account.userId.substringAfter(':', "").takeIf { it.isNotEmpty() } ?: return null
        if (cache.containsKey(serverName)) return cache[serverName]
        val name = withContext(Dispatchers.IO) { RemoteFetch.lookup(serverName) }
        // Only non-null results are cached, so a failed lookup is retried on the next call.
        if (name != null) cache[serverName] = name
        return name
    }

    // Creates the call session if none exists yet, rings the target if there is one, then opens the call screen.
    suspend fun startCall(
        context: Context,
        account: AccountSession,
        room: Room,
        roomName: String,
        withCamera: Boolean,
        ringTarget: CallRingTarget?,
    ) {
        if (ringingState.value == null) {
            // Without a caller name no session is built and the call screen is not opened.
            val callerName = lookupDisplayName(account) ?: return
            // Another start may have published its session while the name was looked up; that start opens the screen.
            if (ringingState.value != null) return

            // a session that fails to build ends the start without ringing or opening the call screen
            val built = kotlin.runCatching {
                CallSession(context, account, room, roomName, callerName, withCamera, ringTarget)
            }
            val session = built.getOrNull() ?: return

            // Clears the state only while this session is still the active one, so a late
            // disconnect cannot clear a newer session.
            session.onEnded = CallEndListener { ringingState.compareAndSet(session, null) }

            if (ringTarget != null) {
                CallLauncher.startCall(context, roomName, withCamera, 2, {
                    // Hanging up from the outgoing ring ends the session as well.
                    session.scope.launch { session.end(false, null) }
                }) {}
            }

            CallStarter.session = ProfileRepository(account.client)
            // Published last, after the disconnect hook is in place.
            ringingState.value = session
        }

        // NEW_TASK lets the screen start from a context that is not an Activity.
        val cintent = Intent(context, CallActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(cintent)
    }
}
