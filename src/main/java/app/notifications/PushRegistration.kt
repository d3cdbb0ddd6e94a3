/*
 * Keeps a Matrix HTTP pusher for each signed-in account in step with the notification permission
 * and the Firebase push token. addSession drops the account's cached pusher and asks Firebase for
 * a token, and onPushKeyReceived then runs registerPushers under the mutex, so registration and
 * unregisterPusher never interleave. Each successful registration goes into the registrations flow
 * and is written to shared preferences as JSON keyed by user ID, then read back at construction.
 * The permission state is exposed as a flow and is rechecked on every token refresh.
 */
package app.notifications

import android.Manifest
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.matrix.AccountSession
import chat.bipe.app.BipeApplication
import chat.bipe.app.R
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject
import org.gallarel.rustcomponents.sdk.HttpPusherData
import org.gallarel.rustcomponents.sdk.PushFormat
import org.gallarel.rustcomponents.sdk.PusherIdentifiers
import org.gallarel.rustcomponents.sdk.PusherKind
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap

class PushRegistration(
    private val context: Context,
    private val scope: CoroutineScope
) {
    private val prefs = context.getSharedPreferences("push", Context.MODE_PRIVATE)
    /** The app, once Firebase is set up; without it no push token is asked for. */
    var host: BipeApplication? = null
    private val notificationPermission = MutableStateFlow(checkNotificationPermission())
    val notificationPermissionView = notificationPermission.asStateFlow()
    private val registrations = MutableStateFlow(loadStoredRegistrations())
    val registrationsView = registrations.asStateFlow()
    private val sessions = MutableStateFlow<Map<String, AccountSession>>(emptyMap())
    private val pushers = ConcurrentHashMap<String, PusherRegistration>()
    private val mutex = Mutex()

    /**
     * A grant always wins. Otherwise, a recorded answer to the prompt means DENIED. On API 33+
     * with no answer yet the runtime prompt is still available, so the result is NOT_ASKED. Below
     * 33 there is no prompt, so disabled notifications count as DENIED.
     */
    fun checkNotificationPermission(): InviteTrustLevel {
        val granted = if (Build.VERSION.SDK_INT >= 33) {
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
        } else {
            NotificationManagerCompat.from(context).areNotificationsEnabled()
        }
        return when {
            granted -> InviteTrustLevel.ALLOWED
            prefs.getBoolean("permissionAsked", false) -> InviteTrustLevel.DENIED
            Build.VERSION.SDK_INT >= 33 -> InviteTrustLevel.NOT_ASKED
            else -> InviteTrustLevel.DENIED
        }
    }

    fun refreshFirebaseToken() {
        notificationPermission.value = checkNotificationPermission()
        // A token is requested only when notifications are allowed and host is set.
        if (notificationPermission.value != InviteTrustLevel.ALLOWED) return
        host ?: return
        // An empty token is ignored.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token -> if (!token.isNullOrEmpty()) onPushKeyReceived(token) }
    }

    fun addSession(session: AccountSession) {
        sessions.update { it + (session.userId to session) }
        // Dropping the cached pusher makes registerPushers send it again for this account, even if
        // the push key has not changed.
        pushers.remove(session.userId)
        refreshFirebaseToken()
    }

    /**
     * Forgets the account locally before trying the server delete. A failed delete is swallowed by
     * runCatching, so the local record is gone either way.
     */
    suspend fun unregisterPusher(userId: String) {
        mutex.withLock {
            val session = sessions.value[userId]
            sessions.update { it - userId }
            pushers.remove(userId)
            val registration = registrations.value[userId]
            saveRegistration(userId, null)
            if (session != null && registration != null) {
                runCatching {
                    session.client.deletePusher(PusherIdentifiers(registration.pushkey, registration.appId))
                }
            }
        }
    }

    private suspend fun registerPushers(pushkey: String) {
        // For example, a debuggable build of "x.debug" gives "x.android.dev", and a release build
        // of "x" gives "x.android.prod".
        val appId = context.packageName.removeSuffix(".debug") +
            if ((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) ".android.dev" else ".android.prod"
        // Any system language other than English falls back to "pt-BR".
        val lang = if (Locale.getDefault().language == "en") "en" else "pt-BR"
        val callManager = (context.applicationContext as BipeApplication).callManager
        // While this is true, the last setPusher argument is false. It flips after the first
        // success, so within one run only the first successful call can pass false, and only when
        // nothing was stored.
        var firstPusher = registrations.value.isEmpty()
        // Iterates over a copy of the keys because sessions can change while setPusher suspends.
        // Accounts removed in the meantime are skipped.
        sessions.value.keys.toList().forEach { userId ->
            val session = sessions.value[userId] ?: return@forEach
            val accountRoute = callManager.sessionCache.routeFor(userId)
            val registration = PusherRegistration(
                registeredAt = System.currentTimeMillis(),
                userId = userId,
                pushkey = pushkey,
                appId = appId,
                lang = lang,
                accountRoute = accountRoute
            )
            val previous = pushers[userId]
            // Skips accounts whose cached pusher already matches in every field but registeredAt.
            // Data class equality would always fail here, because the timestamp differs on each
            // run.
            if (previous?.userId == userId && previous.pushkey == pushkey && previous.appId == appId && previous.lang == lang && previous.accountRoute == accountRoute) return@forEach
            runCatching {
                session.client.setPusher(
                    PusherIdentifiers(pushkey, appId),
                    PusherKind.Http(
                        HttpPusherData(
                            "https://push.example/_matrix/push/v1/notify",
                            PushFormat.EVENT_ID_ONLY,
                            JSONObject().put("account_route", accountRoute).toString()
                        )
                    ),
                    context.getString(R.string.bipe_app_name),
                    Build.MODEL,
                    null,
                    lang,
                    !firstPusher
                )
            }.onFailure {
                // Cancellation is rethrown so the coroutine still stops. Other failures are only
                // logged, and the account is retried with the next token.
                if (it is CancellationException) throw it
                Log.w("PushRegistration", "pusher registration failed")
            }.onSuccess {
                firstPusher = false
                // If the session was replaced or removed while setPusher ran, the result is not
                // recorded.
                if (sessions.value[userId] !== session) return@forEach
                val oldRegistration = registrations.value[userId]
                pushers[userId] = registration
                saveRegistration(userId, registration)
                // A stored pusher with a different key or app ID is deleted after the new one is
                // saved, so the account does not keep both. A failed delete is ignored.
                if (oldRegistration != null && (oldRegistration.pushkey != pushkey || oldRegistration.appId != appId)) {
                    runCatching {
                        session.client.deletePusher(PusherIdentifiers(oldRegistration.pushkey, oldRegistration.appId))
                    }
                }
            }
        }
    }

    private fun saveRegistration(userId: String, registration: PusherRegistration?) {
        // updateAndGet returns the map it installed, so the JSON written below matches the flow
        // even under concurrent updates.
        val updated = registrations.updateAndGet { old -> if (registration == null) old - userId else old + (userId to registration) }
        val encoded = JSONObject().apply {
            updated.forEach { (key, value) ->
                put(key, JSONObject()
                    .put("userId", value.userId)
                    .put("pushkey", value.pushkey)
                    .put("appId", value.appId)
                    .put("lang", value.lang)
                    .put("registeredAt", value.registeredAt)
                    .put("accountRoute", value.accountRoute))
            }
        }.toString()
        // Removing the single-entry "registration" key completes the move to the map format on the
        // first save.
        prefs.edit().putString("registrations", encoded).remove("registration").apply()
    }

    /** The permission prompt was answered: from now on a missing grant counts as refused. */
    fun onPermissionResult(granted: Boolean) {
        // granted is not read here, because refreshFirebaseToken rechecks the permission itself.
        prefs.edit().putBoolean("permissionAsked", true).apply()
        refreshFirebaseToken()
    }

    fun onPushKeyReceived(pushkey: String) {
        if (notificationPermission.value != InviteTrustLevel.ALLOWED) return
        // Returns at once. Registration runs later in scope and is serialized with
        // unregisterPusher by the mutex.
        scope.launch { mutex.withLock { registerPushers(pushkey) } }
    }

    private fun loadStoredRegistrations(): Map<String, PusherRegistration> {
        // If the stored map is malformed, loading falls through to the older single-entry key.
        // Entries that fail to parse are dropped individually, so one bad entry does not lose the
        // rest.
        prefs.getString("registrations", null)?.let { stored ->
            runCatching {
                val json = JSONObject(stored)
                return json.keys().asSequence().mapNotNull { userId ->
                    parseRegistration(json.getJSONObject(userId))?.let { userId to it }
                }.toMap()
            }
        }
        // Older versions stored a single registration under "registration"
        prefs.getString("registration", null)?.let { stored ->
            runCatching { parseRegistration(JSONObject(stored)) }
                .getOrNull()
                ?.let { return mapOf(it.userId to it) }
        }
        return emptyMap()
    }

    private companion object {
        /**
         * A missing required field gives null, and an absent or empty accountRoute becomes null.
         */
        fun parseRegistration(json: JSONObject): PusherRegistration? = runCatching {
            PusherRegistration(
                userId = json.getString("userId"),
                pushkey = json.getString("pushkey"),
                appId = json.getString("appId"),
                lang = json.getString("lang"),
                registeredAt = json.getLong("registeredAt"),
                accountRoute = json.optString("accountRoute").ifEmpty { null }
            )
        }.getOrNull()
    }
}
