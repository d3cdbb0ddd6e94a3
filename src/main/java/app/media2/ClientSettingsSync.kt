/*
 * Tracks the current SDK client and keeps its media-preview and invite-avatar policies in step
 * with local shared preferences. switchSession cancels the previous sync task and job, stores the
 * new client, hands it to SettingsSync, and starts a background job on the shared main-thread
 * scope. addRooms launches a requested-rooms sync on that same scope. applyPreferences copies
 * server values into preferences, and when the server gives none and forAll is set, it pushes the
 * local values to the server instead.
 */
package app.media2

import android.content.Context
import android.util.Log
import app.appearance.SettingsSync
import app.matrix.AccountSession
import app.settings2.Category
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.Client
import org.gallarel.rustcomponents.sdk.InviteAvatars
import org.gallarel.rustcomponents.sdk.MediaPreviewConfig
import org.gallarel.rustcomponents.sdk.MediaPreviews
import org.gallarel.rustcomponents.sdk.TaskHandle

internal object ClientSettingsSync {
    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Volatile so the identity check in applyPreferences sees the client most recently stored by
     * switchSession.
     */
    @JvmField
    @Volatile
    var client: Client? = null
    var syncTask: TaskHandle? = null
    private var syncJob: Job? = null

    suspend fun applyPreferences(
        context: Context,
        cfg: MediaPreviewConfig?,
        visitedClient: Client,
        forAll: Boolean,
    ) {
        // Reference comparison: results for a client that has since been replaced are dropped, so
        // they cannot overwrite the new session's preferences.
        if (client !== visitedClient) return
        val prefs = context.getSharedPreferences("bipe_settings", Context.MODE_PRIVATE)
        // Example: a server value of PRIVATE is stored under show_media as Category.PRIVATE's
        // value.
        cfg?.mediaPreviews?.let { previews ->
            prefs.edit().putString(
                "show_media",
                when (previews) {
                    MediaPreviews.ON -> Category.ALWAYS
                    MediaPreviews.PRIVATE -> Category.PRIVATE
                    MediaPreviews.OFF -> Category.NEVER
                }.value,
            ).apply()
        } ?: run {
            if (forAll) {
                // A failed server update is swallowed by runCatching, so the local preference is
                // kept and the server policy is left unchanged.
                runCatching {
                    visitedClient.setMediaPreviewDisplayPolicy(loadMediaPreviewSetting(context).toMediaPreviews())
                }
            }
        }
        cfg?.inviteAvatars?.let { avatars ->
            prefs.edit().putBoolean("hide_request_photos", avatars == InviteAvatars.OFF).apply()
        } ?: run {
            if (forAll) {
                // If nothing is stored, hiding defaults to true, so InviteAvatars.OFF is sent to
                // the server.
                val hide = prefs.getBoolean("hide_request_photos", true)
                runCatching {
                    visitedClient.setInviteAvatarsDisplayPolicy(if (hide) InviteAvatars.OFF else InviteAvatars.ON)
                }
            }
        }
    }

    fun switchSession(context: Context, session: AccountSession) {
        val appContext = context.applicationContext
        // The old task and job are cancelled before the new client is stored, so the previous
        // session's sync stops before the switch.
        syncTask?.cancel()
        syncTask = null
        syncJob?.cancel()
        val fresh = session.client
        client = fresh
        // An empty list still starts a requested-rooms sync for the fresh client.
        addRooms(appContext, fresh, emptyList())
        SettingsSync.client = fresh
        SettingsSync.userId = session.userId
        SettingsSync.scheduleSync(appContext.applicationContext)
        // The job is kept so the next switchSession call can cancel it.
        syncJob = scope.launch(block = app.agenda.BackgroundActionJob(23, fresh, appContext, null, null, null))
    }

    fun addRooms(context: Context, addedClient: Client, adding: List<String>) {
        val appContext = context.applicationContext
        scope.launch { RequestRooms.syncRequestedRooms(appContext, addedClient, adding) }
    }

}

/** The stored "show_media" choice; an absent or unknown value is ALWAYS. */
internal fun loadMediaPreviewSetting(context: Context): Category {
    val stored = context.getSharedPreferences("bipe_settings", Context.MODE_PRIVATE).getString("show_media", null)
    return Category.entries.find { it.value == stored } ?: Category.ALWAYS
}
