/*
 * Holds one signed-in account's SDK client and sync service, along with the per-account state
 * built on them: a room state holder, a lazily created widget manager, an auth token manager, call
 * and subscription helpers, and a supervisor coroutine scope. stopSync tears down the widget
 * manager only if it was ever created, then clears room state and stops sync. logout does the same
 * teardown and cancels the account scope. It then removes the server session, stored session,
 * profile entry, key pair, caches and recent searches for the user, and swallows failures from the
 * server logout and key deletion.
 */
package app.matrix

import android.content.Context
import app.account2.DeviceKeyStore
import app.call.CallNotificationManager
import app.api.model.AuthTokenManager
import app.core.ProfileUpdater
import app.dispatch2.SessionStore
import app.chat3.CacheCleaner
import app.media2.clearMediaCache
import app.session.SessionStateHolder
import app.timeline.WidgetManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.gallarel.rustcomponents.sdk.Client
import org.gallarel.rustcomponents.sdk.NotificationItem
import org.gallarel.rustcomponents.sdk.SyncService

class AccountSession(val client: Client, val syncService: SyncService, val userId: String) {
    companion object


    /**
     * Volatile, so a value set from one thread is seen by the coroutine that restart() launches on
     * Dispatchers.Default.
     */
    @Volatile
    var restartAction: ((Boolean) -> Unit)? = null
    val stateHolder = SessionStateHolder { roomId: String -> client.getRoom(roomId) }

    /**
     * Because of the SupervisorJob, one failing child does not cancel the others; once logout
     * cancels this scope, later launches such as restart() and the send queue retry do not run.
     */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /**
     * Lazy, so stopSync and logout can check isInitialized() and skip widget teardown when no
     * WidgetManager was ever built.
     */
    private val sessionState: Lazy<WidgetManager> = lazy {
        WidgetManager(client, userId)
    }

    val authTokenManager: AuthTokenManager

    /** Starts this account's calls (the answer to an incoming ring). */
    val callManager = AccountCallManager(this)

    /** The rooms the open room lists keep subscribed (RoomListStore). */
    val roomSubscriptions = RoomSubscriptions(syncService)

    /** A room list closed: its rooms are no longer kept subscribed. */
    fun releaseSubscriptions(owner: String) = roomSubscriptions.release(owner)

    /**
     * authTokenManager is assigned here because it needs the client's homeserver; getCurrentToken
     * reads accessToken on every call, so it always sees the session's current token.
     */
    init {
        val homeserver = client.homeserver()
        authTokenManager = AuthTokenManager(
            homeserver = homeserver,
            userId = userId,
            getCurrentToken = { accessToken },
        )
    }

    internal fun getSessionState(): WidgetManager = sessionState.value

    /**
     * Closes the widget, drops the reference and then cancels the widget scope; room state is
     * cleared before sync is stopped.
     */
    suspend fun stopSync() {
        if (sessionState.isInitialized()) {
            val widgets = getSessionState()
            widgets.widget?.close()
            widgets.widget = null
            widgets.scope.cancel()
        }
        stateHolder.clear()
        syncService.stop()
    }

    /**
     * Runs the callback on the account scope, so nothing happens while restartAction is null or
     * after logout has cancelled the scope.
     */
    fun restart(owner: Boolean) {
        scope.launch { restartAction?.invoke(owner) }
    }

    /** A notification that this account's sync delivered: a ring becomes the incoming call. */
    fun onSyncNotification(notification: NotificationItem, roomId: String) {
        CallNotificationManager.handleRingNotification(notification, roomId, this)
    }

    suspend fun enableSendQueues() {
        // Any exception from the client is swallowed, and this returns normally either way.
        runCatching { client.enableAllSendQueues(true) }
    }

    /**
     * Null when client.session() throws.
     */
    val accessToken: String?
        get() = runCatching { client.session().accessToken }.getOrNull()

    /** The same token, for the callers that ask for it as a call (null when the session can't be read). */
    fun accessToken(): String? = accessToken

    suspend fun logout(
        context: Context,
        roomUiState: SessionStore,
        profileUpdater: ProfileUpdater,
        skipServerLogout: Boolean,
    ) {
        val userId = userId
        if (sessionState.isInitialized()) {
            val widgets = getSessionState()
            widgets.widget?.close()
            widgets.widget = null
            widgets.scope.cancel()
        }
        stateHolder.clear()
        // Cancelled before the server logout, so coroutines already launched on it stop, such as a
        // pending send-queue retry.
        scope.cancel()

        // With skipServerLogout only local data is cleared; a failed server logout is ignored so
        // the local cleanup below still runs.
        if (!skipServerLogout) {
            runCatching { client.logout() }
        }

        syncService.stop()
        roomUiState.deleteSession(userId)
        profileUpdater.update { it.copy(accounts = it.accounts - userId) }

        // A failure to delete the device key pair is swallowed so the remaining cleanup still
        // runs.
        runCatching {
            val keyStore = DeviceKeyStore(context)
            keyStore.deleteKeyPair(userId)
        }

        ClientSetup.deleteSession(context, userId)
        clearMediaCache()
        // Runs CacheCleaner as the block on Dispatchers.IO and waits for it to finish before the
        // preferences edit.
        withContext(Dispatchers.IO, CacheCleaner(context, null, 1))

        // Recent searches are stored under the user id in the "recent_searches" preferences;
        // apply() writes asynchronously.
        context.getSharedPreferences("recent_searches", 0)
            .edit()
            .remove(userId)
            .apply()
    }
}
