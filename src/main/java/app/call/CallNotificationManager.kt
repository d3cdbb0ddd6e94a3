package app.call

import android.app.ActivityManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.matrix.AccountSession
import app.notifications.findNotificationTarget
import app.people.Person
import app.notify.refreshCallNotification
import app.dalbera.model.TextFormat
import chat.bipe.app.BipeApplication
import chat.bipe.app.R
import chat.bipe.app.calls.CallService
import chat.bipe.app.calls.IncomingCallActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.longOrNull
import org.gallarel.rustcomponents.sdk.Membership
import org.gallarel.rustcomponents.sdk.NotificationItem
import org.gallarel.rustcomponents.sdk.RoomInfo
import org.gallarel.rustcomponents.sdk.TaskHandle

/**
 * Holds at most one pending incoming call. The ringtone, vibration, timeout and room subscription
 * all belong to that call and are released together in clearCallState.
 */
object CallNotificationManager {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    lateinit var appContext: Context

    private class CallRingState {
        var ringtone: Ringtone? = null
        var vibrator: Vibrator? = null
    }

    private var ringState: CallRingState? = null
    private var timeoutJob: Job? = null
    private var roomInfoHandle: TaskHandle? = null

    private val _pendingCall = MutableStateFlow<IncomingCall?>(null)
    val pendingCall = _pendingCall.asStateFlow()

    val clients = mutableMapOf<String, AccountSession>()

    /** Takes the notifications that [session]'s sync delivers, so that its rings reach [handleRingNotification]. */
    suspend fun observeCalls(session: AccountSession) = NotificationRegistrar(session, 0).invoke(scope)

    /**
     * Returns false when the item is not an RTC notification event, cannot be parsed, or is a live
     * non-ringing "notification", so the caller shows it as usual. True means the event is
     * consumed, even when it is malformed or does not ring.
     */
    fun handleRingNotification(
        item: NotificationItem,
        roomId: String,
        client: AccountSession,
    ): Boolean {
        val json = runCatching {
            Json.parseToJsonElement(item.rawEvent) as? JsonObject
        }.getOrNull() ?: return false

        if (getStringValue("type", json) != "org.gallarel.msc4075.rtc.notification") {
            return false
        }
        val eventId = getStringValue("event_id", json) ?: return true
        val sender = getStringValue("sender", json) ?: return true
        val content = json["content"] as? JsonObject ?: return true

        val now = System.currentTimeMillis()
        val originTs = json.parseOriginServerTimestamp() ?: now
        val userId = client.userId

        val senderTs = (content["sender_ts"] as? JsonPrimitive)
            ?.longOrNull ?: originTs
        // The sender's clock is used only within 20 s of the server timestamp. For example, a
        // sender_ts 50 s ahead falls back to originTs.
        val sentTs = if (kotlin.math.abs(senderTs - originTs) > 20_000) originTs else senderTs
        val lifetime = (content["lifetime"] as? JsonPrimitive)
            ?.longOrNull ?: 30_000L
        // Lifetime defaults to 30 s and is clamped to 0..120 s. For example, sentTs 1,000,000 with
        // lifetime 500,000 gives expireAt 1,120,000.
        val expireAt = sentTs + lifetime.coerceIn(0, 120_000)

        val intent = (content["m.call.intent"] as? JsonPrimitive)
            ?.contentOrNull
        val isVideo = intent == "video"

        val mentions = content["m.mentions"] as? JsonObject
        val userIds = (mentions?.get("user_ids") as? JsonArray)
            ?.mapNotNull { (it as? JsonPrimitive)?.contentOrNull } ?: emptyList()
        // Either this account is mentioned directly or the whole room is.
        val isPinged = userIds.contains(userId) ||
                (mentions?.get("room") as? JsonPrimitive)?.booleanOrNull == true

        // Rings only if the event has not expired, was not sent by this account, and mentions this
        // account or the room.
        val isLive = now < expireAt && sender != userId && isPinged

        val notifType = (content["notification_type"] as? JsonPrimitive)
            ?.contentOrNull
        if (isLive && notifType == "notification") {
            return false
        }
        if (isLive && notifType == "ring") {
            val current = _pendingCall.value
            // Ignored while another call is pending or when this room already holds the active
            // call.
            if (current?.ringEventId != eventId && _pendingCall.value == null &&
                CallStarter.ringingState.value?.roomId != roomId
            ) {
                val display = TextFormat.resolveDisplayName(
                    sender,
                    null,
                    item.senderInfo.displayName,
                    null,
                    Person.loaderFactory(),
                )
                val avatar = item.senderInfo.avatarUrl
                val incomingCall = IncomingCall(
                    accountUserId = userId,
                    roomId = roomId,
                    ringEventId = eventId,
                    callerName = display,
                    callerAvatarUrl = avatar,
                    video = isVideo,
                    expiresAt = expireAt,
                )
                // Without a registered session for this account nothing rings, and the event still
                // counts as handled.
                val accountClient = clients[userId] ?: return true
                _pendingCall.value = incomingCall

                val state = CallRingState()
                val audioManager = appContext.getSystemService(AudioManager::class.java)
                val ringerMode = audioManager?.ringerMode ?: AudioManager.RINGER_MODE_NORMAL

                // The ringtone plays only in normal mode. Vibration runs in both normal and
                // vibrate modes.
                if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                    val prefs = appContext.getSharedPreferences(
                        "bipe_call_sound",
                        Context.MODE_PRIVATE
                    )
                    val uri = prefs.getString("call_sound", null)
                        ?.let { Uri.parse(it) }
                        ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
                    val ringtone = runCatching {
                        RingtoneManager.getRingtone(appContext, uri)
                    }.getOrNull()?.apply {
                        audioAttributes = AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build()
                        // Before API 28 the ringtone cannot loop and plays once.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            isLooping = true
                        }
                        play()
                    }
                    state.ringtone = ringtone
                }
                if (ringerMode != AudioManager.RINGER_MODE_SILENT) {
                    val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        appContext.getSystemService(VibratorManager::class.java)?.defaultVibrator
                    } else {
                        appContext.getSystemService(Vibrator::class.java)
                    }
                    state.vibrator = vibrator
                    vibrator?.let {
                        runCatching {
                            // Waveform: no delay, 800 ms on, 1200 ms off. Repeat index 0 makes it
                            // loop until cancelled in clearCallState.
                            it.vibrate(
                                VibrationEffect.createWaveform(
                                    longArrayOf(0, 800, 1200),
                                    0
                                )
                            )
                        }
                    }
                }
                // Kept so clearCallState can stop the sound and vibration.
                ringState = state

                runCatching {
                    appContext.startForegroundService(
                        Intent(appContext, CallService::class.java)
                            .setAction("chat.bipe.app.call.RING")
                    )
                }
                // The incoming-call screen is opened directly only while the app process is in the
                // foreground. Otherwise only the service is started.
                val am = ActivityManager.RunningAppProcessInfo().also {
                    ActivityManager.getMyMemoryState(it)
                }
                if (am.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    appContext.startActivity(
                        Intent(appContext, IncomingCallActivity::class.java)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                }

                CallLauncher.startCall(
                    appContext,
                    incomingCall.callerName,
                    incomingCall.video,
                    1,
                    {},
                    {},
                )

                val room = runCatching { accountClient.client.getRoom(incomingCall.roomId) }
                    .getOrNull()
                // The handle is kept so clearCallState can cancel the subscription.
                roomInfoHandle = room?.subscribeToRoomInfoUpdates(
                    RoomInfoHandler(incomingCall, accountClient)
                )

                timeoutJob?.cancel()

                timeoutJob = scope.launch {
                    // Waits until expiry, or zero if it has already passed. notifyMissedCall does
                    // nothing if this call is no longer pending.
                    delay((incomingCall.expiresAt - System.currentTimeMillis()).coerceAtLeast(0))
                    notifyMissedCall(incomingCall)
                }
            }
        }
        return true
    }

    fun answerCall(context: Context) {
        val call = _pendingCall.value ?: return
        // Passing true keeps CallLauncher.declineCall from running on the answer path.
        clearCallState(true)
        val control = CallLauncher.pendingRequest
        if (control != null) {
            // 2 answers as a video call, 1 as an audio call.
            val callType = if (CallLauncher.videoCall) 2 else 1
            CallLauncher.scope.launch {
                control.answer(callType)
            }
        }

        val client = clients[call.accountUserId] ?: return
        val room = runCatching {
            client.client.getRoom(call.roomId)
        }.getOrNull() ?: return

        scope.launch {
            // The room is joined first if needed, because the call is launched in it.
            if (room.membership() != Membership.JOINED) {
                runCatching { room.join() }
            }
            client.callManager.launchCall(
                room = room,
                video = call.video,
                context = context,
                notificationExpiresAt = call.expiresAt
            )
        }
    }

    fun declineCall() {
        val call = _pendingCall.value ?: return
        clearCallState(false)

        val client = clients[call.accountUserId] ?: return
        val room = runCatching {
            client.client.getRoom(call.roomId)
        }.getOrNull() ?: return

        scope.launch {
            runCatching { room.declineCall(call.ringEventId) }
        }
    }

    /** Room updates end the pending call once this account has joined it elsewhere or the room holds no call any more. */
    suspend fun handleRoomInfo(roomInfo: RoomInfo, call: IncomingCall, account: AccountSession) {
        if (_pendingCall.value != call) return
        if (account.userId in roomInfo.activeRoomCallParticipants) clearCallState(false)
        else if (!roomInfo.hasRoomCall) notifyMissedCall(call)
    }

    fun notifyMissedCall(call: IncomingCall) {
        // Stops a late timeout from reporting a call that was already answered, declined or
        // replaced.
        if (_pendingCall.value != call) return
        clearCallState(false)
        val userId = call.accountUserId
        val roomId = call.roomId
        val prefs = preferences
        if (prefs != null) {
            // Adds the room to this account's set of rooms with missed calls, keyed by user id. A
            // new set is written rather than the one returned by getStringSet.
            prefs.edit()
                .putStringSet(
                    userId,
                    (preferences?.getStringSet(userId, emptySet()) ?: emptySet()).toSet() + roomId
                )
                .apply()
        }
        val target = findNotificationTarget(userId, roomId) ?: return
        val helper = (appContext as? BipeApplication)?.notificationHelper ?: return
        val context = helper.context
        // Creating a channel that already exists does not add a second one, so this is repeated
        // for every missed call.
        context.getSystemService(NotificationManager::class.java)!!
            .createNotificationChannel(
                NotificationChannel(
                    "calls_missed",
                    context.getString(R.string.bipe_call_channel_missed),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            )
        val notification = NotificationCompat.Builder(context, "calls_missed")
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(call.callerName)
            .setContentText(context.getString(R.string.bipe_call_missed))
            .setCategory("missed_call")
            .setAutoCancel(true)
            .setContentIntent(
                helper.createContentIntent(target, helper.sessionCache.routeFor(target.accountUserId), "missedCall")
            )
            .build()
        runCatching {
            // Tagged by ring event id, so each missed call keeps its own notification.
            NotificationManagerCompat.from(context).notify(call.ringEventId, 4, notification)
        }
    }

    /**
     * With answered false, CallLauncher is also told to decline. The service is stopped only when
     * no call is in progress; otherwise the ongoing notification is refreshed.
     */
    fun clearCallState(answered: Boolean) {
        if (!answered) {
            CallLauncher.endCall()
        }
        val context = appContext
        if (CallStarter.ringingState.value == null) {
            context.stopService(Intent(context, CallService::class.java))
        } else {
            refreshCallNotification(context)
        }

        ringState?.let {
            it.ringtone?.stop()
            it.ringtone = null
            it.vibrator?.cancel()
            it.vibrator = null
        }
        ringState = null

        timeoutJob?.cancel()
        timeoutJob = null
        roomInfoHandle?.cancel()
        roomInfoHandle = null
        _pendingCall.value = null
    }
}

private fun getStringValue(key: String, json: JsonObject): String? = (json[key] as? JsonPrimitive)?.contentOrNull

private fun JsonObject.parseOriginServerTimestamp(): Long? = (this["origin_server_ts"] as? JsonPrimitive)?.longOrNull
