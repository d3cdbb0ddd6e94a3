/*
 * Turns pushed events for several accounts into Android notifications, and keeps per-account
 * channels, channel groups and notification settings in shared preferences. A push enters
 * onMessageReceived. That method checks that the session is still active and the target is not
 * suppressed, then fetches the event through a NotificationClient cached for one session. After
 * the slow fetch it re-checks the session and route, then posts a messaging-style conversation, an
 * invite, or a generic fallback. Notifications are tagged with the target's fingerprint and carry
 * account, route and room extras, so the cancel methods can find them later. Tap and action
 * intents carry a route from sessionCache and are honoured only while isRouteActive maps that
 * route back to the same account.
 */
package app.notifications

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.net.Uri
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.Person
import androidx.core.app.RemoteInput
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import app.account2.BipeWorkHours
import app.appearance.AppIconManager
import app.dalbera.model.BipeNotificationTarget
import app.dalbera.model.TextFormat
import app.call.CallNotificationManager
import app.icons.launcherIconRes
import app.matrix.AccountSession
import app.notifications.NotificationHelper.hashUserId
import app.routing.AccountRoutes
import app.shortcuts.ShortcutRanks
import app.targets.parseNotificationTarget
import chat.bipe.app.BipeApplication
import chat.bipe.app.MainActivity
import chat.bipe.app.R
import chat.bipe.app.notifications.NotificationActionReceiver
import java.time.Instant
import kotlin.math.min
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import org.gallarel.rustcomponents.sdk.MediaSource
import org.gallarel.rustcomponents.sdk.MessageLikeEventContent
import org.gallarel.rustcomponents.sdk.MessageType
import org.gallarel.rustcomponents.sdk.NotificationClient
import org.gallarel.rustcomponents.sdk.NotificationEvent
import org.gallarel.rustcomponents.sdk.NotificationItem
import org.gallarel.rustcomponents.sdk.NotificationProcessSetup
import org.gallarel.rustcomponents.sdk.NotificationStatus
import org.gallarel.rustcomponents.sdk.StateEventContent
import org.gallarel.rustcomponents.sdk.TimelineEventContent

/**
 * Manages notification channels and builds notifications for incoming messages and invites.
 */
class NotificationHelper2(val context: Context) {

    /**
     * Used for every notify, cancel and activeNotifications lookup below; areNotificationsEnabled
     * on it gates each posting path.
     */
    val notificationManager = NotificationManagerCompat.from(context)
    /**
     * One preferences file holds the persisted routes map plus the per-account workHours.*,
     * preview.* and sound.* keys read further down.
     */
    private val prefs: SharedPreferences =
        context.getSharedPreferences("notifications", 0)
    /**
     * notificationClient and clientSession form one cached pair; they are set together only for an
     * active session and cleared together in clearAccountNotifications.
     */
    private var notificationClient: NotificationClient? = null
    private var clientSession: AccountSession? = null
    /**
     * The loader reads the JSON map stored under "routes", and a missing or malformed value yields
     * an empty map. The saver rewrites the whole map with apply(), so the write is asynchronous.
     */
    val sessionCache = AccountRoutes(
        2,
        {
            prefs.getString("routes", null)
                ?.let {
                    runCatching {
                        Json.decodeFromString(MapSerializer(String.serializer(), String.serializer()), it)
                    }.getOrNull()
                }
                ?: emptyMap()
        },
        { map ->
            prefs.edit()
                .putString(
                    "routes",
                    Json.encodeToString(MapSerializer(String.serializer(), String.serializer()), map),
                )
                .apply()
        },
    )

    /**
     * Target whose notifications are currently suppressed.
     */
    @Volatile
    var lastTarget: BipeNotificationTarget? = null

    init {
        // The non-null assertion throws if the system returns no NotificationManager.
        val nm = context.getSystemService(NotificationManager::class.java)!!
        // Deletes the per-sound-mode channels named without an account hash, e.g.
        // "messages_phone". The per-account channels made by requireMessagesChannel always end in
        // "_<hash>", so they never match these ids.
        for (state in SoundMode.entries) {
            val suffix = state.name.lowercase()
            nm.deleteNotificationChannel("messages_$suffix")
        }
        nm.deleteNotificationChannel("invites")
        // Creating an existing channel id again does not reset the user's settings for it, so this
        // is harmless on every construction.
        nm.createNotificationChannel(
            NotificationChannel(
                "messages",
                context.getString(R.string.bipe_app_notification_channel_messages),
                NotificationManager.IMPORTANCE_HIGH,
            )
        )
    }

    /**
     * Creates (or retrieves) the NotificationClient for a session.
     * Tied to the session's sync service.
     */
    private suspend fun obtainNotificationClient(
        session: AccountSession,
    ): NotificationClient {
        // Reuse needs the very same session object (===); another session, even for the same user,
        // gets a new client.
        val existing = notificationClient
        if (existing != null && clientSession === session) return existing
        // The client is bound to this session's sync service in single-process mode.
        val client = session.client.notificationClient(
            NotificationProcessSetup.SingleProcess(
                session.syncService,
            ),
        )
        // A client for an inactive session is still returned to the caller but not cached, so a
        // later push cannot pick it up.
        if (isActiveSession(session)) {
            notificationClient = client
            clientSession = session
        }
        return client
    }

    private fun showNotification(
        target: BipeNotificationTarget,
        route: String,
        title: String,
        body: String,
        channelId: String,
        eventId: String? = null,
        kind: String = KIND_FALLBACK,
    ) {
        // Nothing is posted at all when the user has turned app notifications off.
        if (!notificationManager.areNotificationsEnabled()) return
        // The content intent encodes target, route and kind; quiet hours make the notification
        // silent instead of dropping it.
        val notification =
            NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notification)
                .addExtras(buildExtras(target, route))
                .setContentTitle(title)
                .setContentText(body)
                .setContentIntent(createContentIntent(target, route, kind))
                .setAutoCancel(true)
                .setSilent(isQuietHours(target.accountUserId))
        // Event notifications share the conversation's id 1; the others use id 2.
        notificationManager.notify(target.fingerprint(), if (eventId == null) 2 else 1, notification.build())
    }

    /** Creates (or updates) the channel group for a local account; returns its id. */
    fun createAccountChannelGroup(userId: String): String {
        // The same "account_" + hash formula is used by clearAccountNotifications to delete the
        // group, so the two must stay in sync.
        val groupId = "account_" + hashUserId(userId)
        val accountPrefs = context.getSharedPreferences("bipe_accounts", 0)
        // The profile name comes from "bipe_accounts" under "name_<userId>". With missingText "",
        // an unnamed account yields "" and the label below falls back to the "you" string.
        val name = TextFormat.resolveDisplayName(
            userId = userId,
            explicitName = null,
            profileName = accountPrefs.getString("name_$userId", null),
            handle = null,
            missingText = "",
        )
        val label = name.ifEmpty { context.getString(R.string.bipe_tab_you) }
        val nm = context.getSystemService(NotificationManager::class.java)!!
        // Calling this again for an existing group id renames it, so a changed profile name shows
        // up the next time a channel is required.
        nm.createNotificationChannelGroup(
            NotificationChannelGroup(
                groupId,
                context.getString(R.string.bipe_notifications_account_group, label),
            ),
        )
        return groupId
    }

    /** Posts a notification about the account itself, optionally tied to a room. */
    fun showAccountNotification(
        userId: String,
        kind: String,
        tag: String,
        title: String,
        body: String,
        roomId: String?,
    ) {
        // Same global opt-out check as showNotification.
        if (!notificationManager.areNotificationsEnabled()) return
        // The route is looked up now and baked into both the intent data and the extras.
        val route = sessionCache.routeFor(userId)
        // The data URI includes tag, account hash and route. With request code 0 and
        // FLAG_UPDATE_CURRENT, only differing data keeps two account notifications from sharing
        // one PendingIntent.
        val intent = Intent(context, MainActivity::class.java)
            .setAction(ACTION_OPEN_CHAT)
            .setData(Uri.parse("bipe-notification://$tag/${hashUserId(userId)}/$route"))
            .putExtra("account_user_id", userId)
            .putExtra("account_route", route)
            .putExtra("notification_kind", kind)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        // room_id is added only when a room is given, so the app opens a chat only for room-bound
        // account notices.
        if (roomId != null) {
            intent.putExtra("room_id", roomId)
        }
        // Its extras carry only account_user_id, with no room_id or route. cancelRoomNotifications
        // never matches it, but clearAccountNotifications does.
        val notification =
            NotificationCompat.Builder(context, requireMessagesChannel(userId))
                .setSmallIcon(R.drawable.ic_notification)
                .addExtras(Bundle().apply { putString("account_user_id", userId) })
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(NotificationCompat.BigTextStyle().bigText(body))
                .setContentIntent(
                    PendingIntent.getActivity(
                        context,
                        0,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                    ),
                )
                .setAutoCancel(true)
                .setSilent(isQuietHours(userId))
        // The tag "<tag>_<hash>" is separate from room fingerprints, so a second notice of the
        // same tag for the same account replaces the first.
        notificationManager.notify("${tag}_${hashUserId(userId)}", 1, notification.build())
    }

    /** Returns the stored work hours for the account, or null if none are set. */
    fun getWorkHours(userId: String): BipeWorkHours? {
        // The key uses resolveAccountId, so user ids that resolve to the same account share one
        // entry. An unparseable stored value is treated as no work hours.
        val stored = prefs.getString("workHours." + resolveAccountId(userId), null) ?: return null
        return runCatching {
            Json.decodeFromString(BipeWorkHours.serializer(), stored)
        }.getOrNull()
    }

    /** Stores (or clears, for null) the work hours of an account. */
    fun setWorkHours(userId: String, workHours: BipeWorkHours?) {
        // A null value removes the key instead of storing JSON null; apply() writes
        // asynchronously.
        val editor = prefs.edit()
        val key = "workHours." + resolveAccountId(userId)
        if (workHours == null) {
            editor.remove(key)
        } else {
            editor.putString(key, Json.encodeToString(BipeWorkHours.serializer(), workHours))
        }
        editor.apply()
    }

    /**
     * Whether notifications should be quiet for this account right now
     * (work hours enabled and currently outside them). No work hours set = always audible.
     */
    fun isQuietHours(userId: String): Boolean {
        // No stored or parseable work hours means audible.
        val workHours = getWorkHours(userId) ?: return false
        // Quiet only when enabled and isOpenAt(now) is false; disabled work hours are always
        // audible.
        return workHours.enabled && !workHours.isOpenAt(Instant.now())
    }

    /**
     * Unlike requireMessagesChannel, the channel id and group here use the userId as given, not
     * resolveAccountId.
     */
    fun requireInvitesChannel(userId: String): String {
        val channelId = "invites_" + hashUserId(userId)
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The group is created or renamed on every call, even when the channel already exists.
        val groupId = createAccountChannelGroup(userId)

        // Created only when missing, so importance or sound the user changed on an existing
        // invites channel is left alone; an existing channel's group is not updated here.
        if (nm.getNotificationChannel(channelId) == null) {
            val channel = NotificationChannel(
                channelId,
                context.getString(R.string.bipe_notifications_invites),
                NotificationManager.IMPORTANCE_DEFAULT,
            )
            channel.group = groupId
            nm.createNotificationChannel(channel)
        }

        return channelId
    }

    /**
     * Whether notifications for [session] may still be shown.
     */
    fun isActiveSession(session: AccountSession): Boolean {
        // The cast uses as, not as?, so this requires the application to be a BipeApplication.
        val app = context.applicationContext as BipeApplication
        // Identity match against the currently loaded accounts first; otherwise roomStore decides.
        if (app.matrixClient.accounts.value.any { it === session }) return true
        return app.roomStore.isActive(session)
    }

    /**
     * Maps a user id to the account id its notification settings are stored under.
     */
    fun resolveAccountId(userId: String): String {
        (context.applicationContext as? BipeApplication)
            ?.roomStore
            ?.findWorkUserId(userId)
            ?.let { return it }
        // Returned when roomStore has no mapping, or when the application is not a BipeApplication
        // (the safe cast yields null).
        return userId
    }

    /**
     * Ensures that the per-account messages channel exists; returns its id.
     */
    fun requireMessagesChannel(userId: String): String {
        // Resolving first makes the channel id, sound mode and group all refer to the same
        // account.
        val resolvedUserId = resolveAccountId(userId)
        // The sound mode is part of the id because an app cannot change the sound of an existing
        // channel. For example, switching PHONE to SILENT gives "messages_silent_<hash>", a new
        // channel created without sound.
        val channelId = messagesChannelId(resolvedUserId)
        val nm = context.getSystemService(NotificationManager::class.java)!!
        val groupId = createAccountChannelGroup(resolvedUserId)
        val existing = nm.getNotificationChannel(channelId)
        if (existing == null) {
            val channel = NotificationChannel(
                channelId,
                context.getString(R.string.bipe_app_notification_channel_messages),
                NotificationManager.IMPORTANCE_HIGH
            )
            // Only SILENT removes the sound; every other mode keeps the channel's default sound.
            if (getSoundMode(resolvedUserId) == SoundMode.SILENT) {
                channel.setSound(null, null)
            }
            channel.group = groupId
            nm.createNotificationChannel(channel)
        } else if (existing.group == null) {
            existing.group = groupId
            nm.createNotificationChannel(existing)
        }
        return channelId
    }

    /** The per-account messages channel id for a user id and its sound mode. */
    fun messagesChannelId(userId: String): String {
        // For example, mode PHONE and a user whose hash is h give "messages_phone_h". Callers pass
        // the already resolved id.
        val mode = getSoundMode(userId)
        val suffix = mode.name.lowercase()
        return "messages_" + suffix + "_" + hashUserId(userId)
    }

    /**
     * Content intent for account-routed notifications. The [Intent.data]
     * fingerprint is unique per account+route+kind so `FLAG_UPDATE_CURRENT`
     * doesn't reuse an existing PendingIntent for different targets.
     */
    fun createContentIntent(
        target: BipeNotificationTarget,
        route: String,
        kind: String,
    ): PendingIntent {
        // targetFromIntent later reads account_route, account_user_id and room_id back from these
        // extras. SINGLE_TOP lets a running MainActivity on top receive the tap instead of a new
        // instance.
        val intent = Intent(context, MainActivity::class.java)
            .setAction(ACTION_OPEN_CHAT)
            .setData(Uri.parse("bipe-notification://open/${target.fingerprint()}/$route/$kind"))
            .putExtra("account_user_id", target.accountUserId)
            .putExtra("account_route", route)
            .putExtra("notification_kind", kind)
            .putExtra("room_id", target.roomId)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        // All content intents use request code 0; they differ only through the data URI built
        // above.
        return PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
    }

    /** Whether [route] still belongs to the target's account. */
    /** Ends what is left of [userId]'s calls when its session goes: its ringing call, and its client for calls. */
    fun endCallsFor(userId: String) {
        // The ringing call is cleared only when it belongs to this account; other accounts' calls
        // are untouched.
        if (CallNotificationManager.pendingCall.value?.accountUserId == userId) CallNotificationManager.clearCallState(false)
        // Drops the session registered for calls in onMessageReceived.
        CallNotificationManager.clients.remove(userId)
    }

    /**
     * False once the route maps to another account or to none, e.g. after
     * clearAccountNotifications removed the account.
     */
    fun isRouteActive(target: BipeNotificationTarget, route: String): Boolean {
        return sessionCache.userIdFor(route) == target.accountUserId
    }

    /** The notification target carried by [intent], if its route is still valid. */
    fun targetFromIntent(intent: Intent): BipeNotificationTarget? {
        // An intent without a route, such as one not built here, gives no target.
        val route = intent.getStringExtra("account_route") ?: return null
        val target = parseNotificationTarget(
            accountUserId = intent.getStringExtra("account_user_id"),
            roomId = intent.getStringExtra("room_id"),
        )
        // An unparseable target or a stale route both give null, so taps on outdated notifications
        // are ignored.
        return if (target != null && isRouteActive(target, route)) target else null
    }

    internal suspend fun loadAvatars(
        session: AccountSession,
        item: NotificationItem,
    ): SenderRoomIcons {
        // Each load is limited to 3 s inside loadCircularAvatar, so both loads together wait at
        // most about 6 s. Direct chats skip the room avatar.
        val sender = loadCircularAvatar(session, item.senderInfo.avatarUrl)
        val room =
            if (item.roomInfo.isDirect) null else loadCircularAvatar(session, item.roomInfo.avatarUrl)
        return SenderRoomIcons(sender, room)
    }

    /** A media label, followed by the trimmed caption when there is one. */
    fun mediaLabel(resId: Int, caption: String?): String {
        // Label L with caption "  hi " gives "L: hi"; a blank or null caption gives just "L".
        val label = context.getString(resId)
        val text = caption?.trim()?.takeIf { it.isNotEmpty() }
        return if (text != null) "$label: $text" else label
    }

    /**
     * Processes a push for [eventId] in [roomId], showing the appropriate notification.
     */
    suspend fun onMessageReceived(
        session: AccountSession,
        roomId: String,
        eventId: String,
    ) {
        // Every push timestamp is recorded before any check, including pushes that end up showing
        // nothing.
        context.getSharedPreferences("notification_checkup", 0).edit()
            .putLong("lastPushAt", System.currentTimeMillis())
            .apply()
        // No notification when the account or room cannot form a target.
        val target = parseNotificationTarget(
            accountUserId = session.userId,
            roomId = roomId,
        ) ?: return
        if (!isActiveSession(session)) return
        // A target equal to lastTarget is suppressed before any network work.
        if (target == lastTarget) return
        // The route is captured before the fetch so it can be checked for change afterwards.
        val route = sessionCache.routeFor(session.userId)

        // Any failure, including the 25 s timeout, becomes null and later leads to the generic
        // fallback.
        val item = runCatching {
            withTimeout(25000L) {
                val client = obtainNotificationClient(session)
                client.getNotification(
                    roomId,
                    eventId,
                )
            }
        }.getOrNull()

        // For direct chats with an event from someone else, delivery is reported to the session
        // state even if no notification ends up being shown.
        if (item is NotificationStatus.Event) {
            val event = item.item.event
            val senderId = (event as? NotificationEvent.Timeline)?.event?.senderId()
            if (item.item.roomInfo.isDirect && senderId != null && senderId != session.userId) {
                // A failed room lookup just skips the delivery report.
                val room = runCatching { session.client.getRoom(roomId) }.getOrNull()
                if (room != null) {
                    session.getSessionState().onEventDelivered(room, eventId, senderId)
                }
            }
        }

        // Re-validate the session after a potentially slow call
        if (!isActiveSession(session)) return
        // The account/route can change while the notification is decrypted.
        if (!isRouteActive(target, route)) return
        // lastTarget may have changed while the event was fetched, so the check is repeated.
        if (target == lastTarget) return
        // Filtered, redacted or missing events post nothing; only a failed fetch (null) posts the
        // fallback.
        when (item) {
            is NotificationStatus.Event -> Unit

            NotificationStatus.EventFilteredOut,
            NotificationStatus.EventRedacted,
            NotificationStatus.EventNotFound,
            -> return

            null -> {
                showFallbackNotification(target, route, eventId)
                return
            }
        }

        // This cast cannot fail: every other case of the when above returned.
        val notificationItem = (item as NotificationStatus.Event).item
        // The call manager gets the application context and this session before the ring check.
        // putIfAbsent keeps the first session registered for a user id.
        CallNotificationManager.appContext = context.applicationContext
        CallNotificationManager.clients.putIfAbsent(session.userId, session)
        // A call ring is fully handled by the call manager, and no message notification follows.
        if (CallNotificationManager.handleRingNotification(notificationItem, roomId, session)) {
            return
        }
        // Avatars are loaded only after the ring check, so ringing is not delayed by them.
        val icons = loadAvatars(session, notificationItem)

        val ctx = context
        val roomInfo = notificationItem.roomInfo

        when (val eventObj = notificationItem.event) {
            is NotificationEvent.Timeline -> {
                // Beacon message events never produce a notification.
                val content = runCatching { eventObj.event.content() }.getOrNull()
                if ((content as? TimelineEventContent.MessageLike)?.content is MessageLikeEventContent.Beacon) {
                    return
                }
                // With previews off, even a normal message gets only the generic fallback text.
                if (!isPreviewEnabled(target.accountUserId)) {
                    showFallbackNotification(target, route, eventId)
                    return
                }
                val timelineEvent = eventObj.event
                val eventContent = runCatching { timelineEvent.content() }.getOrNull()
                // Live-location state gets the live title; text, emote and notice use the trimmed
                // body, or null when blank. Media use mediaLabel with the caption, audio picks the
                // voice label when voice is set, else the file label. Anything else is null.
                val body: String? =
                    if ((eventContent as? TimelineEventContent.State)?.content is StateEventContent.BeaconInfo) {
                        ctx.getString(R.string.bipe_app_location_live_title)
                    } else {
                        when (val messageContent = (eventContent as? TimelineEventContent.MessageLike)?.content) {
                            is MessageLikeEventContent.Sticker -> ctx.getString(R.string.bipe_app_media_sticker)
                            is MessageLikeEventContent.RoomMessage -> when (val type = messageContent.messageType) {
                                is MessageType.Text ->
                                    type.content.body?.trim()?.takeIf { it.isNotEmpty() }
                                is MessageType.Emote ->
                                    type.content.body?.trim()?.takeIf { it.isNotEmpty() }
                                is MessageType.Notice ->
                                    type.content.body?.trim()?.takeIf { it.isNotEmpty() }
                                is MessageType.Image ->
                                    mediaLabel(R.string.bipe_app_media_image, type.content.caption)
                                is MessageType.Video ->
                                    mediaLabel(R.string.bipe_app_media_video, type.content.caption)
                                is MessageType.File ->
                                    mediaLabel(R.string.bipe_app_media_file, type.content.caption)
                                is MessageType.Audio ->
                                    mediaLabel(
                                        if (type.content.voice != null) {
                                            R.string.bipe_app_media_voice
                                        } else {
                                            R.string.bipe_app_media_file
                                        },
                                        type.content.caption,
                                    )
                                is MessageType.Location -> ctx.getString(R.string.bipe_app_location_title)
                                else -> null
                            }
                            else -> null
                        }
                    }

                // Nothing previewable: fall back to a generic notification
                if (body == null) {
                    showFallbackNotification(target, route, eventId)
                    return
                }

                // The sender id is used as the Person key, so messages from the same sender group
                // together in the style.
                val senderId = timelineEvent.senderId()
                // Resolves the shown name from the sender id and the event's display name.
                val localName = TextFormat.resolveDisplayName(
                    senderId,
                    null,
                    notificationItem.senderInfo.displayName,
                    null,
                    app.people.Person.loaderFactory()
                )
                // A direct chat is titled with the sender's name, a group with the room's display
                // name.
                val roomName = if (roomInfo.isDirect) localName else roomInfo.displayName
                val isGroup = !roomInfo.isDirect
                val ts = timelineEvent.timestamp().toLong()
                // A missing noisiness flag is treated as noisy.
                val important = notificationItem.isNoisy ?: true
                val sender = timelineEvent.senderId()

                // Checked again because the user may have turned notifications off during the slow
                // steps above.
                if (!notificationManager.areNotificationsEnabled()) return
                val appName = ctx.getString(R.string.bipe_app_name)
                // The app-named self person is only used when a new style has to be started.
                val selfPerson = Person.Builder()
                    .setName(appName)
                    .build()
                // Continue the conversation already shown for this target, if any.
                val activeNotifications = notificationManager.activeNotifications
                // Looks for this target's conversation notification (same tag, id 1). A fallback
                // posted there has no messaging style, so extraction yields null and a new style
                // is started.
                val existingNotification =
                    activeNotifications.firstOrNull {
                        it.tag == target.fingerprint() && it.id == 1
                    }
                val style =
                    existingNotification?.notification
                        ?.let { NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(it) }
                        ?: NotificationCompat.MessagingStyle(selfPerson)

                // Group flags and title are reset on every message, so a room that changes kind is
                // shown correctly.
                style.setGroupConversation(isGroup)
                style.setConversationTitle(if (isGroup) roomName else null)

                val senderPerson = Person.Builder()
                    .setName(localName)
                    .setIcon(icons.sender)
                    .setKey(sender)
                    .build()
                style.addMessage(NotificationCompat.MessagingStyle.Message(body, ts, senderPerson))

                // Drops the oldest messages first: with 9 after adding, the first is removed and
                // the latest 8 remain.
                while (style.messages.size > 8) style.messages.removeAt(0)

                // The reply PendingIntent is created mutable (true) because the system must fill
                // in the typed RemoteInput text.
                val remoteInput = RemoteInput.Builder(NotificationActionReceiver.KEY_REPLY_TEXT)
                    .setLabel(ctx.getString(R.string.bipe_app_timeline_composer_placeholder))
                    .build()
                val replyAction = NotificationCompat.Action.Builder(
                    R.drawable.phosphor_paper_plane_right,
                    ctx.getString(R.string.bipe_app_notification_reply),
                    createActionPendingIntent(
                        context,
                        "chat.bipe.app.REPLY",
                        target,
                        route,
                        eventId,
                        true,
                    ),
                )
                    .addRemoteInput(remoteInput)
                    .setAllowGeneratedReplies(false)
                    .build()

                // Mark-read needs no fill-in, so its PendingIntent is immutable.
                val markReadAction = NotificationCompat.Action.Builder(
                    R.drawable.phosphor_check,
                    ctx.getString(R.string.bipe_app_notification_mark_read),
                    createActionPendingIntent(
                        context,
                        "chat.bipe.app.MARK_READ",
                        target,
                        route,
                        eventId,
                        false,
                    ),
                ).build()

                // Ensures the account's channel exists before the builder references it.
                val channelId = requireMessagesChannel(target.accountUserId)
                // In groups the collapsed text is prefixed with the sender, e.g. "Ann: hello".
                val notification =
                    NotificationCompat.Builder(
                        ctx,
                        channelId
                    )
                        .setSmallIcon(R.drawable.ic_notification)
                        .addExtras(buildExtras(target, route))
                        .setStyle(style)
                        .setContentTitle(roomName)
                        .setContentText(
                            if (isGroup) "$localName: $body" else body,
                        )
                        .setWhen(ts)
                        .setCategory("msg")

                // Sharing shortcut for this conversation.
                val shortcutId = "share|${target.accountUserId}|${target.roomId}"
                val roomPerson = if (!isGroup) senderPerson else null
                // Any failure while pushing the shortcut is swallowed; the notification is still
                // posted with the shortcut id set.
                runCatching {
                    // Icon order: room avatar for groups or sender avatar for direct chats, then
                    // the launcher icon of the current palette.
                    val shortcutIcon =
                        (if (isGroup) icons.room else icons.sender)
                            ?: IconCompat.createWithResource(ctx, launcherIconRes(AppIconManager.getPalette()))
                    ShortcutInfoCompat.Builder(ctx, shortcutId)
                        .setShortLabel(roomName)
                        .setLongLived(true)
                        .setRank(ShortcutRanks.base + 4)
                        .setIcon(shortcutIcon)
                        .setCategories(
                            setOf("chat.bipe.app.category.SHARE_TARGET")
                        )
                        .setIntents(arrayOf(
                            Intent(ctx, MainActivity::class.java)
                                .setAction(Intent.ACTION_MAIN),
                        ))
                        .apply {
                            // Only direct chats tie the shortcut to a person.
                            if (roomPerson != null) setPersons(arrayOf(roomPerson))
                        }
                        .build()
                        .let { ShortcutManagerCompat.pushDynamicShortcut(ctx, it) }
                }
                notification.setShortcutId(shortcutId)

                notification.setContentIntent(
                    createContentIntent(target, route, KIND_MESSAGE)
                )
                notification.addAction(replyAction)
                notification.addAction(markReadAction)
                notification.setAutoCancel(true)
                // Each new message may alert again, unlike an only-alert-once conversation.
                notification.setOnlyAlertOnce(false)
                // Silent when the event is not noisy or the account is in quiet hours; otherwise
                // the channel's sound applies.
                if (!important || isQuietHours(target.accountUserId)) notification.setSilent(true)

                // Uses id 1 under the target's tag, so it replaces a fallback for the same target
                // and is continued by the next message.
                notificationManager.notify(target.fingerprint(), 1, notification.build())
            }

            is NotificationEvent.Invite -> {
                val sender = eventObj.sender
                val senderName = TextFormat.resolveDisplayName(
                    sender,
                    null,
                    notificationItem.senderInfo.displayName,
                    null,
                    app.people.Person.loaderFactory()
                )
                // Direct rooms read as a chat request, group rooms as an invite naming the sender.
                val body = if (roomInfo.isDirect) {
                    ctx.getString(R.string.bipe_app_notification_chat_request, senderName)
                } else {
                    ctx.getString(R.string.bipe_group_notification_room_invite_body_with_sender, senderName)
                }
                val accountUserId = target.accountUserId
                // With previews on, the title is the sender or room name; with previews off, the
                // app name and generic text are used, but the kind still tells chat requests from
                // group invites.
                if (isPreviewEnabled(accountUserId)) {
                    val title = if (roomInfo.isDirect) senderName else roomInfo.displayName
                    showNotification(
                        target,
                        route,
                        title,
                        body,
                        requireInvitesChannel(accountUserId),
                        null,
                        if (roomInfo.isDirect) KIND_CHAT_REQUEST else KIND_GROUP_INVITE,
                    )
                } else {
                    showNotification(
                        target,
                        route,
                        ctx.getString(R.string.bipe_app_name),
                        ctx.getString(
                            R.string.bipe_app_notification_new_message
                        ),
                        requireInvitesChannel(accountUserId),
                        null,
                        if (roomInfo.isDirect) KIND_CHAT_REQUEST else KIND_GROUP_INVITE,
                    )
                }
            }
        }
    }

    /**
     * Cancels the notifications posted for [target].
     */
    fun cancelNotifications(target: BipeNotificationTarget) {
        // Cancels ids 1, 2 and 3 under the fingerprint tag; account notifications use their own
        // tags and are not affected.
        notificationManager.cancel(target.fingerprint(), 1)
        notificationManager.cancel(target.fingerprint(), 2)
        notificationManager.cancel(target.fingerprint(), 3)
    }

    /** Cancels this account's notifications for the given rooms. */
    fun cancelRoomNotifications(userId: String, roomIds: Set<String>) {
        // An empty set cancels nothing and skips reading active notifications.
        if (roomIds.isEmpty()) return
        // If active notifications cannot be read, nothing is cancelled.
        val notifications = try {
            notificationManager.activeNotifications
        } catch (e: Throwable) {
            emptyList()
        }
        notifications
            .filter {
                // Id 2 is skipped, so invites stay; account notices lack room_id and fall out in
                // the next filter.
                it.id != 2 &&
                    it.notification.extras.getString("account_user_id") ==
                    userId
            }
            .filter {
                val roomId =
                    it.notification.extras.getString("room_id")
                roomId in roomIds
            }
            .forEach { notificationManager.cancel(it.tag, it.id) }
    }

    /**
     * Removes this account's room notifications for chats that are already read
     * (no unread messages and not marked unread).
     */
    suspend fun dismissReadRoomNotifications(session: AccountSession) {
        if (!isActiveSession(session)) return
        // Read failures again count as no active notifications.
        val rows = try {
            notificationManager.activeNotifications
        } catch (e: Throwable) {
            emptyList()
        }
        // Collects the distinct rooms of this account that still have a non-id-2 notification
        // carrying a room_id.
        val candidateRoomIds = rows
            .filter {
                it.id != 2 &&
                    it.notification.extras.getString("account_user_id") ==
                    session.userId
            }
            .mapNotNull { it.notification.extras.getString("room_id") }
            .toSet()
        // Rooms are queried one after another, each within 25 s. A missing room, error or timeout
        // keeps the notification; 0 unread and not marked unread cancels it, while 3 unread keeps
        // it.
        val readRoomIds = candidateRoomIds.filter { roomId ->
            val info = runCatching {
                withTimeout(25000L) {
                    session.client.getRoom(roomId)?.roomInfo()
                }
            }.getOrNull()
            info != null && info.numUnreadMessages.toInt() == 0 && !info.isMarkedUnread
        }.toSet()
        // The queries may be slow, so the session is checked again before anything is cancelled.
        if (!isActiveSession(session)) return
        cancelRoomNotifications(session.userId, readRoomIds)
    }

    /**
     * Forgets an account's route, cancels all its notifications and removes its
     * notification channel group.
     */
    fun clearAccountNotifications(userId: String) {
        // Load, remove and save run under one lock on sessionCache, so two concurrent removals
        // cannot overwrite each other.
        synchronized(sessionCache) {
            sessionCache.save(sessionCache.load() - userId)
        }
        // A cached client for this account would otherwise be reused for a removed account.
        if (clientSession?.userId == userId) {
            notificationClient = null
            clientSession = null
        }
        // Clears suppression that pointed at this account.
        if (lastTarget?.accountUserId == userId) lastTarget = null
        // Cancels every active notification whose extras name this account: messages, invites and
        // account notices alike.
        notificationManager
            .activeNotifications
            .filter {
                it.notification.extras.getString("account_user_id") ==
                    userId
            }
            .forEach {
                notificationManager.cancel(it.tag, it.id)
            }
        // Deleting the group also deletes all channels in it, i.e. this account's messages and
        // invites channels.
        val groupId = "account_" + hashUserId(userId)
        context.getSystemService(NotificationManager::class.java)!!
            .deleteNotificationChannelGroup(groupId)
    }

    /** Returns whether previews are shown (default: ON). */
    fun isPreviewEnabled(userId: String): Boolean {
        val accountId = resolveAccountId(userId)
        // Previews default to on when the account has no stored choice.
        return prefs.getBoolean("preview.$accountId", true)
    }

    /** Returns the sound mode for the account (default: PHONE). */
    fun getSoundMode(userId: String): SoundMode {
        val accountId = resolveAccountId(userId)
        // Order: per-account key, then the global "sound" key, then PHONE; an unknown stored name
        // also falls back to PHONE.
        val stored = prefs.getString("sound.$accountId", null)
            ?: prefs.getString("sound", null)
        return stored?.let { runCatching { SoundMode.valueOf(it) }.getOrNull() }
            ?: SoundMode.PHONE
    }

    /**
     * Downloads an avatar URL via the account's own client and returns a
     * circle-cropped [IconCompat], or null if it cannot be loaded in time.
     */
    private suspend fun loadCircularAvatar(
        session: AccountSession,
        url: String?,
    ): IconCompat? {
        // No URL means no avatar.
        url ?: return null
        // Requests a 64×64 thumbnail; taking longer than 3 s gives null.
        val bytes = withTimeoutOrNull(3000L) {
            session.client.getMediaFetcher().fetchMediaThumbnail(
                source = MediaSource.unencrypted(url),
                width = 64u,
                height = 64u,
            )
        } ?: return null
        // Bytes that cannot be decoded give no avatar.
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return null
        // The square side is the shorter edge, e.g. a 64×48 bitmap gives 48.
        val size = min(bitmap.width, bitmap.height)
        val output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // The circle is drawn first as a mask; SRC_IN then keeps only bitmap pixels inside it.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        // Offsets center the image: for 64×48 into 48, x is (48−64)/2 = −8 and y is 0, cropping 8
        // px from each side.
        canvas.drawBitmap(bitmap, (size - bitmap.width) / 2f, (size - bitmap.height) / 2f, paint)
        return IconCompat.createWithBitmap(output)
    }

    /**
     * Passing the eventId selects id 1, so the fallback and a later conversation notification for
     * the same target replace each other; the kind stays the default fallback.
     */
    private fun showFallbackNotification(
        target: BipeNotificationTarget,
        route: String,
        eventId: String,
    ) {
        showNotification(
            target,
            route,
            context.getString(R.string.bipe_app_name),
            context.getString(R.string.bipe_app_notification_new_message),
            requireMessagesChannel(target.accountUserId),
            eventId,
        )
    }

    companion object {
        /**
         * JvmField exposes the set as a plain static field to Java callers.
         */
        @JvmField
        val ACCOUNT_NOTIFICATION_KINDS: Set<String> = setOf(
            "businessNotice",
            "deviceApproval",
            "recovery",
            "inviteJoined",
            "groupLinkJoined",
        )

        const val NOTIFICATION_TTL = 96uL

        /**
         * These kinds go into the notification_kind extra and into the data URI of
         * createContentIntent.
         */
        private const val KIND_MESSAGE = "message"
        private const val KIND_CHAT_REQUEST = "chatRequest"
        private const val KIND_GROUP_INVITE = "groupInvite"
        private const val KIND_FALLBACK = "fallback"

        /** Extras identifying the account, route and room of a notification. */
        fun buildExtras(target: BipeNotificationTarget, route: String) =
            Bundle()
                .apply {
                    // These keys are the ones the cancel methods filter on and that
                    // targetFromIntent reads back from tap intents.
                    putString("account_user_id", target.accountUserId)
                    putString("account_route", route)
                    putString("room_id", target.roomId)
                }

        /**
         * Intent action for routing a notification tap into the app (consumed
         * by [MainActivity]).
         */
        private const val ACTION_OPEN_CHAT = "chat.bipe.app.OPEN_CHAT"
    }
}

/**
 * Builds the broadcast to NotificationActionReceiver for reply and mark-read. The data path holds
 * the action, fingerprint and route, so different actions or targets get distinct PendingIntents
 * despite request code 0. The event id is only an extra, so a newer message for the same target
 * overwrites it through FLAG_UPDATE_CURRENT.
 */
fun createActionPendingIntent(
    context: Context,
    action: String,
    target: BipeNotificationTarget,
    route: String,
    eventId: String,
    mutable: Boolean,
): PendingIntent {
    val intent =
        Intent(context, NotificationActionReceiver::class.java)
            .setAction(action)
            .setData(
                Uri.Builder()
                    .scheme("bipe-notification")
                    .authority("action")
                    .appendPath(action)
                    .appendPath(target.fingerprint())
                    .appendPath(route)
                    .build(),
            )
            .putExtra("account_user_id", target.accountUserId)
            .putExtra("account_route", route)
            .putExtra("notification_kind", "message")
            .putExtra("room_id", target.roomId)
            .putExtra("event_id", eventId)
    return PendingIntent.getBroadcast(
        context,
        0,
        intent,
        (if (mutable) PendingIntent.FLAG_MUTABLE else PendingIntent.FLAG_IMMUTABLE) or
            PendingIntent.FLAG_UPDATE_CURRENT,
    )
}

/** The notification target for an account and room, under the name the call notifications use. */
fun findNotificationTarget(accountUserId: String?, roomId: String?): BipeNotificationTarget? =
    parseNotificationTarget(accountUserId, roomId)
