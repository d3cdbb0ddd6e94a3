/*
 * Runs one group call for an account and room, with signaling through a widget driver and media
 * through a LiveKit room. start launches connect, which agrees the widget capabilities, waits
 * briefly for member state, schedules a delayed leave on the server, publishes our membership, may
 * notify the other side, creates and sends a random key, fetches LiveKit credentials and connects.
 * onStateEvents and onEncryptionKeys keep the memberships map and the key provider current, and
 * refreshState turns both into the UI state flow. end tears everything down once, and the ended
 * flag stops later phase changes.
 */
package app.call

import app.dispatch.ActionEmitter
import android.content.Context
import android.content.Intent
import app.e2ee.CallKeyProvider
import app.json.contentString
import app.json.encryptionKeysContent
import app.json.focusServiceUrl
import app.matrix.AccountSession
import app.notify.refreshCallNotification
import app.dalbera.model.TextFormat
import app.people.Person
import app.call2.CallKey
import app.call2.CallMember
import app.json.originServerTs
import chat.bipe.app.calls.CallService
import com.twilio.audioswitch.AudioDevice
import io.livekit.android.LiveKit
import io.livekit.android.RoomOptions
import io.livekit.android.e2ee.E2EEOptions
import io.livekit.android.room.Room
import io.livekit.android.room.participant.Participant
import io.livekit.android.room.track.Track
import io.livekit.android.room.track.VideoTrack
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.security.SecureRandom
import java.util.Base64
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.add
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import org.gallarel.rustcomponents.sdk.TaskHandle
import org.gallarel.rustcomponents.sdk.WidgetCapabilities
import org.gallarel.rustcomponents.sdk.WidgetEventFilter

/**
 * Owns one running call: the Matrix RTC signaling, the LiveKit room, the call's encryption keys,
 * its participants and audio routing. UI state is exposed as a [StateFlow].
 */
internal class CallSession(
    context: Context,
    private val session: AccountSession,
    private val room: org.gallarel.rustcomponents.sdk.Room,
    private val roomName: String,
    private val livekitServiceUrl: String?,
    private val videoCall: Boolean,
    private val invite: CallRingTarget?,
) {
    /**
     * The application context is used for the service, the LiveKit room and the notification, so
     * the session does not keep the passed-in context alive.
     */
    val appContext: Context = context.applicationContext

    /**
     * All session coroutines run on the main thread. The SupervisorJob keeps one failing child
     * from cancelling the others, and end cancels the whole scope only on a normal end.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    val roomId: String = room.id()
    private val userId: String = session.userId
    private val deviceId: String = session.client.deviceId()
    private val memberStateKey: String = "_${userId}_$deviceId"
    /**
     * Our own key is registered under this identity, and incoming keys that claim it are skipped.
     */
    private val identity: String = "$userId:$deviceId"

    private val _state =
        MutableStateFlow(
            CallUiState(CallStatus.CONNECTING, emptyList(), true, false, true, videoCall, false, false, null, null),
        )
    val state: StateFlow<CallUiState> = _state.asStateFlow()
    /**
     * Hands out the mutable flow itself, so holders can change the state, which they cannot do
     * through state.
     */
    val callState: MutableStateFlow<CallUiState> get() = _state

    private val keyProvider = CallKeyProvider()
    private var widget: WidgetApiClient? = null
    private var liveKitRoom: Room? = null

    /** Call memberships by state key. */
    private val memberships = LinkedHashMap<String, CallMember>()

    /** Display name and avatar URL by user id. */
    private val profiles = LinkedHashMap<String, Pair<String?, String?>>()
    /**
     * Holds the key we generated last. rotateKey compares against it to notice that a newer
     * rotation has started.
     */
    private var encryptionKey: ByteArray = ByteArray(0)
    /**
     * The refresh loop stops once this is null, and end cancels the delayed event it names.
     */
    private var delayId: String? = null
    private var delayedLeaveRefreshJob: Job? = null
    /**
     * Set once our membership has been sent. Only then does end clear the membership, and only
     * then do membership changes trigger key sends or rotation.
     */
    private var joined = false
    /**
     * Guards end against running twice, and stops refreshState from changing the phase.
     */
    private var ended = false
    /**
     * connect polls this flag for up to three seconds before joining, and this class never sets it
     * to true itself.
     */
    internal var stateReceived = false
    /**
     * Makes the ringback stop at most once per session.
     */
    private var ringbackStopped = false
    private var declineSubscription: TaskHandle? = null
    private var ringTimeoutJob: Job? = null

    /** Called once the call has ended normally and its screen may close. */
    var onEnded: CallEndListener? = null
    /**
     * Makes start run only once.
     */
    private var started = false

    /**
     * Runs the whole join in order, and each step needs the one before it. The widget must have
     * agreed its capabilities before it sends, our membership event id must exist before the
     * notification can refer to it, and our key must be set before LiveKit connects with
     * end-to-end encryption. Any exception thrown here reaches start, which ends the call as
     * failed.
     */
    private suspend fun connect(camera: Boolean) {
        val notificationTypes = listOf("org.gallarel.msc4075.rtc.notification")
        val declineTypes = listOf("org.gallarel.msc4310.rtc.decline")
        val encryptionKeys = listOf("io.element.call.encryption_keys")
        // These capabilities allow sending and updating delayed events, reading every call member
        // state but writing only under our own state key, and sending and receiving key to-device
        // messages.
        val stateCapabilities =
            listOf(
                "org.gallarel.msc4157.send.delayed_event",
                "org.gallarel.msc4157.update_delayed_event",
                "org.gallarel.msc2762.receive.state_event:org.gallarel.msc3401.call.member",
                "org.gallarel.msc2762.send.state_event:org.gallarel.msc3401.call.member#" + memberStateKey,
                "org.gallarel.msc3819.send.to_device:io.element.call.encryption_keys",
                "org.gallarel.msc3819.receive.to_device:io.element.call.encryption_keys",
            )
        // Send rights cover notifications and key events. Permissions add receive rights for
        // decline and key events on top of every send right.
        val sendCapabilities =
            (notificationTypes + encryptionKeys).map { "org.gallarel.msc2762.send.event:$it" } + stateCapabilities
        val permissions =
            (declineTypes + encryptionKeys).map { "org.gallarel.msc2762.receive.event:$it" } + sendCapabilities
        // Read filters let decline, key, member state and to-device key events reach the driver.
        // Send filters limit member state writes to our own state key.
        val readFilters =
            (declineTypes + encryptionKeys).map { WidgetEventFilter.MessageLikeWithType(it) } +
                listOf(
                    WidgetEventFilter.StateWithType("org.gallarel.msc3401.call.member"),
                    WidgetEventFilter.ToDevice("io.element.call.encryption_keys"),
                )
        val sendFilters =
            (notificationTypes + encryptionKeys).map { WidgetEventFilter.MessageLikeWithType(it) } +
                listOf(
                    WidgetEventFilter.StateWithTypeAndStateKey("org.gallarel.msc3401.call.member", memberStateKey),
                    WidgetEventFilter.ToDevice("io.element.call.encryption_keys"),
                )
        val capabilities = WidgetCapabilities(readFilters, sendFilters, false, true, true, false, false)
        val driver =
            // The call's state and encryption keys reach the session (SwitchFunction1 kind 21).
            WidgetApiClient(scope, permissions, capabilities, "bipe-call", app.api.SwitchFunction1(21, this) as (CallEvent) -> Unit)
        widget = driver
        driver.observeRoom(room)
        // The driver is ready once the widget's capabilities are agreed.
        driver.closeSignal.await()

        // Give the room state up to three seconds to arrive before joining.
        repeat(30) {
            // The loop always runs thirty times but only sleeps while no state has arrived, so the
            // wait is at most 30 × 100 ms = 3 s.
            if (!stateReceived) delay(100L)
        }

        // Schedule our own leave on the server, so the membership goes away if we disappear.
        val delayed =
            driver.sendEvent(
                "org.gallarel.msc3401.call.member",
                JsonObject(emptyMap()),
                memberStateKey,
                20_000L,
            )
        // If the response carries no delay_id, the refresh loop exits at once and end has nothing
        // to cancel.
        delayId = contentString("delay_id", delayed)
        delayedLeaveRefreshJob?.cancel()
        delayedLeaveRefreshJob =
            scope.launch {
                while (true) {
                    delay(10_000L)
                    val id = delayId ?: break
                    // A failed restart is ignored, and the next tick tries again.
                    runCatching { widget?.updateDelayedEvent(id, "restart") }
                }
            }

        val createdTs = System.currentTimeMillis()
        // In the membership, created_ts orders members for focus selection and tile order, while
        // device_id together with the state key ties the membership to this device.
        val membership =
            buildJsonObject {
                put("application", "m.call")
                put("call_id", "")
                put("scope", "m.room")
                put("device_id", deviceId)
                putJsonObject("focus_active") {
                    put("type", "livekit")
                    // With oldest_membership, the service of the earliest member is used, which
                    // matches the choice made below.
                    put("focus_selection", "oldest_membership")
                }
                putJsonArray("foci_preferred") {
                    addJsonObject {
                        put("type", "livekit")
                        put("livekit_service_url", livekitServiceUrl)
                        put("livekit_alias", roomId)
                    }
                }
                put("created_ts", createdTs)
                put("m.call.intent", if (videoCall) "video" else "audio")
            }
        val sent = driver.sendEvent("org.gallarel.msc3401.call.member", membership, memberStateKey)
        // Set only after the send returns. If the send throws, joined stays false and end does not
        // clear a membership.
        joined = true
        val membershipEventId = contentString("event_id", sent)

        // Only the first one in the call notifies the others.
        if (memberships.keys.all { it == memberStateKey } && membershipEventId != null) {
            sendCallNotification(membershipEventId)
        }

        // A fresh 16-byte key at index 0 is installed locally before it is sent to the others.
        val key = ByteArray(16).also { SecureRandom().nextBytes(it) }
        encryptionKey = key
        keyProvider.setKey(identity, 0, key)
        sendEncryptionKey()

        // Use the service of the oldest membership that names one.
        val oldest = remoteMembers().filter { it.focusUrl != null }.minByOrNull { it.createdTs }
        val (url, token) = fetchLiveKitCredentials(oldest?.focusUrl ?: livekitServiceUrl)

        // The E2EE options give the room our key provider, so media uses the keys set here, in
        // rotateKey and in onEncryptionKeys.
        val callRoom =
            LiveKit.create(
                appContext,
                RoomOptions(adaptiveStream = true, dynacast = true, e2eeOptions = E2EEOptions(keyProvider)),
            )
        liveKitRoom = callRoom
        // Collection runs on the session scope, so it stops when end cancels the scope.
        scope.launch { callRoom.events.collect(ActionEmitter(6, this@CallSession)) }
        callRoom.connect(url, token)
        callRoom.localParticipant.setMicrophoneEnabled(true)
        if (camera) {
            callRoom.localParticipant.setCameraEnabled(true)
            _state.update { it.copy(cameraOn = true) }
        }
        // The room's audio switch handler only exists from now on, and before this point
        // selectAudioDevice returns without doing anything.
        selectAudioDevice(_state.value.speakerOn)
        // refreshState changes the phase and stops the ringback only once connectedAt is set, so
        // it is set after connecting.
        _state.update { it.copy(connectedAt = System.currentTimeMillis()) }
        refreshState()
    }

    /** Sends a fresh key to the others, and uses it ourselves only after they had a second to get it. */
    suspend fun rotateKey() {
        val key = ByteArray(16).also { SecureRandom().nextBytes(it) }
        encryptionKey = key
        // The others get the new key first, while we keep encrypting with the old one.
        sendEncryptionKey()
        delay(1000L)
        // If another rotation starts during the one-second wait, encryptionKey no longer matches
        // and this key is not installed, so only the newest key takes effect. Every key uses index
        // 0, so it replaces the previous key for our identity.
        if (encryptionKey.contentEquals(key)) {
            keyProvider.setKey(identity, 0, key)
        }
    }

    /**
     * Chooses the speakerphone when speaker is true. Otherwise it takes the first Bluetooth
     * headset, then a wired headset, then the earpiece. Without a room it returns, and with no
     * matching device it passes null to selectDevice.
     */
    fun selectAudioDevice(speaker: Boolean) {
        val handler = liveKitRoom?.audioSwitchHandler ?: return
        val devices = handler.availableAudioDevices
        val device =
            if (speaker) {
                devices.firstOrNull { it is AudioDevice.Speakerphone }
            } else {
                devices.firstOrNull { it is AudioDevice.BluetoothHeadset }
                    ?: devices.firstOrNull { it is AudioDevice.WiredHeadset }
                    ?: devices.firstOrNull { it is AudioDevice.Earpiece }
            }
        handler.selectDevice(device)
    }

    /**
     * Ends the call. A failed call stays on screen in [CallStatus.FAILED]; otherwise [onEnded] runs
     * two seconds after the end.
     */
    suspend fun end(
        failed: Boolean,
        phase: CallStatus?,
    ) {
        // ended is set before any suspension, so a second call made during teardown returns at
        // once.
        if (ended) return
        ended = true
        delayedLeaveRefreshJob?.cancel()
        ringTimeoutJob?.cancel()
        declineSubscription?.cancel()
        declineSubscription = null
        liveKitRoom?.let {
            it.disconnect()
            it.release()
        }
        liveKitRoom = null

        // If we had joined, our membership is cleared with empty content and the delayed leave is
        // cancelled. Failures are ignored, so the driver is still closed.
        widget?.let { driver ->
            if (joined) {
                runCatching {
                    driver.sendEvent("org.gallarel.msc3401.call.member", JsonObject(emptyMap()), memberStateKey)
                }
            }
            delayId?.let { id ->
                runCatching { driver.updateDelayedEvent(id, "cancel") }
            }
            driver.close()
        }
        widget = null

        // Stops the foreground service that start launched, then reports the end to CallLauncher.
        appContext.stopService(Intent(appContext, CallService::class.java))
        CallLauncher.endCall()

        // A DECLINED phase is kept. Otherwise an explicit phase wins; if none is given, end(true,
        // null) gives FAILED and end(false, null) gives ENDED.
        if (_state.value.phase != CallStatus.DECLINED) {
            _state.update {
                it.copy(phase = phase ?: if (failed) CallStatus.FAILED else CallStatus.ENDED)
            }
        }

        // A failed call returns here, which leaves the scope alive and onEnded uncalled.
        if (failed) return
        delay(2000L)
        onEnded?.invoke()
        // Cancelling the scope stops every coroutine the session launched, including ones that are
        // still waiting.
        scope.cancel()
    }

    /** The callee declined: a call no one else joined ends as declined. */
    suspend fun onCallDeclined(declinerUserId: String) {
        // If the decliner already holds a membership in the call, the decline is ignored.
        if (remoteMembers().none { it.userId == declinerUserId }) end(false, CallStatus.DECLINED)
    }

    /** Whether the call has ended (ActionEmitter kind 6 then ignores the room's events). */
    val isClosed: Boolean get() = ended

    /** Rebuilds the UI state (ActionEmitter kind 6, on the room's events). */
    fun refresh() = refreshState()

    /** Memberships of everyone but ourselves. */
    fun remoteMembers(): List<CallMember> = memberships.filterKeys { it != memberStateKey }.values.toList()

    /** Rebuilds the UI state from the memberships and the live LiveKit participants. */
    private fun refreshState() {
        // Remote members are sorted by created_ts, so tiles appear oldest first.
        val members = memberships.filterKeys { it != memberStateKey }.values.sortedBy { it.createdTs }
        val remoteParticipants = liveKitRoom?.remoteParticipants ?: emptyMap()

        val tiles =
            members.map { member ->
                val participant: Participant? = remoteParticipants[Participant.Identity(member.deviceKey())]
                val profile = profiles[member.userId]
                val name =
                    profile?.first ?: TextFormat.resolveDisplayName(member.userId, null, null, null, Person.loaderFactory())
                val track = participant?.getTrackPublication(Track.Source.CAMERA)?.track as? VideoTrack
                CallTile(
                    member.deviceKey(),
                    member.userId,
                    name,
                    profile?.second,
                    participant?.isSpeaking ?: false,
                    participant?.isMicrophoneEnabled() ?: true,
                    participant?.isCameraEnabled() ?: false,
                    track,
                )
            }

        // A local preview track is shown only while cameraOn is set.
        val localTrack =
            if (_state.value.cameraOn) {
                liveKitRoom?.localParticipant?.getTrackPublication(Track.Source.CAMERA)?.track as? VideoTrack
            } else {
                null
            }

        // Stop the ringback once someone else is in the call.
        if (members.isNotEmpty() && !ringbackStopped && _state.value.connectedAt != null) {
            ringbackStopped = true
            CallLauncher.pendingRequest?.let { control ->
                CallLauncher.scope.launch { control.setActive() }
            }
        }

        _state.update { current ->
            val phase =
                if (!ended && current.connectedAt != null &&
                    (current.phase != CallStatus.RECONNECTING || liveKitRoom?.state != Room.State.RECONNECTING)
                ) {
                    if (members.isEmpty()) CallStatus.CALLING else CallStatus.CONNECTED
                } else {
                    current.phase
                }
            current.copy(phase = phase, tiles = tiles, localTrack = localTrack)
        }

        // Users without a profile get a placeholder name at once, which also keeps later refreshes
        // from fetching them a second time.
        val missing = members.map { it.userId }.toSet().filter { it !in profiles }
        if (missing.isEmpty()) return
        for (memberId in missing) {
            profiles[memberId] = Pair(TextFormat.resolveDisplayName(memberId, null, null, null, Person.loaderFactory()), null)
        }
        // Names and avatars load in the background, and a failed name keeps the placeholder. The
        // rebuild that follows finds nobody missing, so nothing more is launched.
        scope.launch {
            for (memberId in missing) {
                val name = runCatching { room.memberDisplayName(memberId) }.getOrNull()
                val avatarUrl = runCatching { room.memberAvatarUrl(memberId) }.getOrNull()
                profiles[memberId] = Pair(name ?: profiles[memberId]?.first, avatarUrl)
            }
            refreshState()
        }
    }

    /** Rings or notifies the other side about the call. */
    private suspend fun sendCallNotification(membershipEventId: String) {
        // Needs an invite target and a widget. A DM rings the peer by mentioning their user id;
        // any other room gets a notification that mentions the whole room. The content refers to
        // our membership event and has a lifetime of 30 s.
        val invite = invite ?: return
        val ring = invite.isDm
        val driver = widget ?: return
        val notificationType = if (ring) "ring" else "notification"
        val senderTs = System.currentTimeMillis()
        // If a DM has no peer id, the list is empty and the whole room is mentioned, while the
        // type stays "ring".
        val userIds = if (ring) listOfNotNull(invite.peerUserId) else emptyList()

        val content =
            buildJsonObject {
                put("notification_type", notificationType)
                put("sender_ts", senderTs)
                put("lifetime", 30_000L)
                putJsonObject("m.mentions") {
                    if (userIds.isEmpty()) {
                        put("room", true)
                    } else {
                        putJsonArray("user_ids") {
                            for (id in userIds) add(id)
                        }
                    }
                }
                putJsonObject("m.relates_to") {
                    put("rel_type", "m.reference")
                    put("event_id", membershipEventId)
                }
                put("m.call.intent", if (videoCall) "video" else "audio")
            }

        val sent =
            runCatching {
                driver.sendEvent("org.gallarel.msc4075.rtc.notification", content)
            }.getOrNull() ?: return

        // Without an event id there is nothing to subscribe to, and no ring timeout is set.
        val eventId = contentString("event_id", sent) ?: return

        // A decline from the callee should stop our ring early.
        if (invite.isDm) {
            // The handle is kept so that end can cancel it, and a failed subscription leaves it
            // null.
            declineSubscription =
                runCatching { room.subscribeToCallDeclineEvents(eventId, CallDeclineHandler(this)) }.getOrNull()
        }

        // Once the 30 s lifetime has passed, the call ends normally if no one else has joined. end
        // cancels this job if the call ends first.
        ringTimeoutJob =
            scope.launch {
                delay(30_000L)
                ringTimeoutJob = null
                if (remoteMembers().isEmpty()) end(false, null)
            }
    }

    /** Sends our current key to the other devices in the call (to-device, best effort). */
    suspend fun sendEncryptionKey() {
        // Does nothing before the widget exists or after end, and send errors are swallowed.
        val driver = widget ?: return
        runCatching {
            val content = encryptionKeysContent(encryptionKey, deviceId, System.currentTimeMillis())
            driver.sendEvent("io.element.call.encryption_keys", content)
        }
    }

    fun start(
        granted: Boolean,
        cameraGranted: Boolean,
    ) {
        // Without permission nothing connects and the phase goes straight to FAILED. The camera is
        // used only for a video call with camera permission; a denied camera is flagged in the
        // state while the call goes on as audio.
        if (started) return
        started = true
        if (granted) {
            val camera = videoCall && cameraGranted
            if (videoCall && !cameraGranted) {
                _state.update { it.copy(cameraDenied = true) }
            }
            val intent =
                Intent(appContext, CallService::class.java)
                    .setAction("chat.bipe.app.call.START")
                    .putExtra("camera", camera)
            // A failure to start the foreground service is ignored, and the call still connects.
            runCatching { appContext.startForegroundService(intent) }
            scope.launch {
                try {
                    connect(camera)
                } catch (e: Exception) {
                    // Cancellation is rethrown so that cancelling the scope is not treated as a
                    // failure. Any other exception ends the call as failed.
                    if (e is CancellationException) throw e
                    end(true, null)
                }
            }
            return
        }
        _state.update { it.copy(phase = CallStatus.FAILED) }
    }

    /** Applies the keys of an `io.element.call.encryption_keys` to-device message. */
    fun onEncryptionKeys(
        sender: String?,
        content: JsonObject?,
    ) {
        // Reads two layouts. The first is a keys array with call_id and device_id at the top
        // level. The second is a single keys object with session.call_id and
        // member.claimed_device_id. In both, a non-empty call id or a missing device id drops the
        // whole message.
        if (sender == null || content == null) return

        val keysField = content["keys"]
        var keys: List<CallKey> = emptyList()
        run parse@{
            val senderDeviceId: String?
            val entries: List<JsonObject>
            if (keysField is JsonArray) {
                // Only a missing or empty call_id is accepted, which matches the empty call_id in
                // our membership.
                if ((contentString("call_id", content) ?: "") != "") return@parse
                senderDeviceId = contentString("device_id", content)
                entries = keysField.filterIsInstance<JsonObject>()
            } else {
                if (keysField !is JsonObject) return@parse
                val callSession = content["session"] as? JsonObject
                if ((callSession?.let { contentString("call_id", it) } ?: "") != "") return@parse
                val member = content["member"] as? JsonObject
                senderDeviceId = member?.let { contentString("claimed_device_id", it) }
                entries = listOf(keysField)
            }
            if (senderDeviceId.isNullOrEmpty()) return@parse
            // Keys are registered as sender:device, the same form as our identity.
            val senderIdentity = "$sender:$senderDeviceId"

            keys =
                entries.mapNotNull { entry ->
                    val index = (entry["index"] as? JsonPrimitive)?.intOrNull ?: return@mapNotNull null
                    // Only indices 0 to 15 are kept.
                    if (index < 0 || index >= 16) return@mapNotNull null
                    val keyText =
                        (entry["key"] as? JsonPrimitive)?.takeIf { it.isString }?.contentOrNull
                            ?: return@mapNotNull null
                    // Accepts base64url and unpadded input.
                    val normalized = keyText.replace('-', '+').replace('_', '/').trimEnd('=')
                    val raw =
                        runCatching {
                            // Padding is restored to a multiple of four. For example, a
                            // 22-character unpadded key becomes 24 characters with two '=' and
                            // decodes to 16 bytes. Undecodable input or any other size is dropped.
                            Base64.getDecoder().decode(normalized.padEnd((normalized.length + 3) / 4 * 4, '='))
                        }.getOrNull()
                    if (raw != null && raw.size == 16) CallKey(senderIdentity, index, raw) else null
                }
        }

        // Keys that claim our own identity are skipped, so our local key is only set by this
        // session.
        for (key in keys) {
            if (key.identity != identity) {
                keyProvider.setKey(key.identity, key.index, key.secret)
            }
        }
    }

    /**
     * Does nothing before the room exists. The state flips at once, LiveKit follows in a
     * coroutine, and the call notification is then refreshed.
     */
    fun toggleMicrophone() {
        val callRoom = liveKitRoom ?: return
        val micOn = !_state.value.microphoneOn
        _state.update { it.copy(microphoneOn = micOn) }
        scope.launch { callRoom.localParticipant.setMicrophoneEnabled(micOn) }
        refreshCallNotification(appContext)
    }

    /** Trades an OpenID token for the LiveKit URL and access token at [serviceUrl]. */
    private suspend fun fetchLiveKitCredentials(serviceUrl: String?): Pair<String, String> {
        // The token comes as the JSON of an OpenID token (access_token, token_type, matrix_server_name, expires_in).
        val token = Json.parseToJsonElement(session.client.requestOpenidToken()).jsonObject
        // Only those of the four token fields that are present are copied, and the body also names
        // the room id and our device.
        val body =
            buildJsonObject {
                put("room", roomId)
                putJsonObject("openid_token") {
                    for (field in listOf("access_token", "token_type", "matrix_server_name", "expires_in")) token[field]?.let { put(field, it) }
                }
                put("device_id", deviceId)
            }

        // Runs on the IO dispatcher. A status outside 200 to 299 throws IOException, and a
        // response without url or jwt also throws; either reaches connect's caller.
        return withContext(Dispatchers.IO) {
            val connection = URL("$serviceUrl/sfu/get").openConnection() as HttpURLConnection
            try {
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.setRequestProperty("Content-Type", "application/json")
                connection.outputStream.use { it.write(body.toString().toByteArray()) }
                if (connection.responseCode !in 200..299) {
                    throw IOException("LiveKit token request failed: ${connection.responseCode}")
                }
                val response =
                    Json.parseToJsonElement(connection.inputStream.bufferedReader().use { it.readText() }).jsonObject
                Pair(response.getValue("url").jsonPrimitive.content, response.getValue("jwt").jsonPrimitive.content)
            } finally {
                // The connection is closed whether the request succeeded or failed.
                connection.disconnect()
            }
        }
    }

    /** Updates the call memberships from `org.gallarel.msc3401.call.member` state events. */
    fun onStateEvents(events: List<JsonObject>) {
        // Applies the events in order. A valid, unexpired m.call membership with an empty call id
        // replaces the entry for its state key. Its state key must match sender and device, with
        // or without the leading underscore. Anything else under that state key removes the entry.
        // The key sets before and after drive the key handling below.
        val before = memberships.keys.toSet()
        val now = System.currentTimeMillis()
        for (event in events) {
            if (contentString("type", event) != "org.gallarel.msc3401.call.member") continue
            val stateKey = contentString("state_key", event) ?: continue
            val sender = contentString("sender", event) ?: continue
            // Starts from the server timestamp, or now if the event has none, and a created_ts in
            // the content overrides it.
            var createdTs = originServerTs(event) ?: now

            val content = event["content"] as? JsonObject ?: JsonObject(emptyMap())
            var membership: CallMember? = null
            if (contentString("application", content) == "m.call" &&
                (contentString("call_id", content) ?: "") == ""
            ) {
                val memberDeviceId = contentString("device_id", content)?.takeIf { it.isNotEmpty() }
                if (memberDeviceId != null &&
                    (stateKey == "_${sender}_$memberDeviceId" || stateKey == "${sender}_$memberDeviceId")
                ) {
                    (content["created_ts"] as? JsonPrimitive)?.longOrNull?.let { createdTs = it }
                    // Memberships without an expiry last four hours.
                    val expiresMs = (content["expires"] as? JsonPrimitive)?.longOrNull ?: 14_400_000L
                    // Expiry counts from created_ts. For example, a membership created five hours
                    // ago without expires fails 4 h + created > now and is removed.
                    if (expiresMs + createdTs > now) {
                        // The first preferred focus that has a service URL becomes the member's
                        // focus URL, and it may be null.
                        val serviceUrl =
                            (content["foci_preferred"] as? JsonArray)?.firstNotNullOfOrNull { focus ->
                                (focus as? JsonObject)?.let { focusServiceUrl(it) }
                            }
                        membership = CallMember(sender, memberDeviceId, createdTs, serviceUrl)
                    }
                }
            }

            if (membership != null) {
                memberships[stateKey] = membership
            } else {
                memberships.remove(stateKey)
            }
        }

        val after = memberships.keys.toSet()

        // Newcomers need our key; after someone leaves, the key is replaced.
        if (joined && !ended) {
            // Our own key is left out of both differences, so our own join or leave triggers
            // nothing. A join and a leave in the same batch cause both a key send and a rotation.
            if ((after - before - memberStateKey).isNotEmpty()) {
                scope.launch { sendEncryptionKey() }
            }
            if ((before - after - memberStateKey).isNotEmpty()) {
                scope.launch { rotateKey() }
            }
        }

        refreshState()
    }
}
