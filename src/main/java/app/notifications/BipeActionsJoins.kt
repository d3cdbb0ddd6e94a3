package app.notifications

import app.agenda.OrderSettings
import app.agenda.ProfileNameCache
import app.api.model.AccountApi
import app.api.model.RetryPolicy
import app.matrix.AccountSession
import app.media2.MediaKind
import app.media2.MediaMessage
import app.people.UserRepository
import app.room2.RoomMemberUtils
import chat.bipe.app.BipeApplication
import chat.bipe.app.notifications.NotificationActionReceiver
import java.time.LocalTime
import kotlin.coroutines.Continuation
import org.gallarel.rustcomponents.sdk.MessageType
import org.gallarel.rustcomponents.sdk.ReceiptType
import org.gallarel.rustcomponents.sdk.Room
import org.gallarel.rustcomponents.sdk.RoomMember
import org.gallarel.rustcomponents.sdk.TextMessageContent
import org.gallarel.rustcomponents.sdk.messageEventContentNew

// BipeActionsCoroutine's names for what the app holds under other names.

/** The token that [account]'s calls of the account server take (its Matrix session's, which the server checks). */
internal class ClientCalls(private val account: AccountSession, completion: Continuation<*>?, private val kind: Int) : suspend () -> String? {
    override suspend fun invoke(): String? = account.accessToken()
}

/** The account server's calls that need a token run through its retry policy (a 401 gets one more try with a fresh token). */
internal val AccountApi.Companion.gate: RetryPolicy get() = retryPolicy

internal suspend fun <A, T> RetryPolicy.run(tokenProvider: suspend () -> A, block: suspend (A) -> T): T = runWithAccessToken(tokenProvider, block)

/** The direct chat with [userId] (made when there is none); its room id. */
internal suspend fun UserRepository.startChat(userId: String): String = openDirectMessage(userId)

internal suspend fun <T> UserRepository.withClient(call: suspend () -> T): T = execute(call)

/** A call of the account server with the session's token. */
internal suspend fun ProfileNameCache.request(call: suspend (AccountApi, String) -> Any?): Any? = withSessionApi<Any?>(call)

internal val OrderSettings.selection: List<LocalTime> get() = pickupTimes

internal val OrderSettings.cutoffTime: String get() = closingTime.toString()

internal val MediaMessage.displayName: String get() = filename

internal val MediaMessage.type: MediaKind get() = kind

internal suspend fun RoomMemberUtils.load(room: Room, fromLocalOnly: Boolean): List<RoomMember>? = fetchRoomMembers(room, fromLocalOnly)

/** True when the server takes [pin] as the account's PIN. */
internal suspend fun app.settings2.PinVerifier.verify(pin: String): Boolean = check(pin)

/** Reads [roomId] of [session] up to its newest message and takes its notifications away. */
internal suspend fun NotificationActionReceiver.markRead(application: BipeApplication, session: AccountSession, roomId: String) {
    session.client.getRoom(roomId)?.markAsRead(ReceiptType.READ) ?: return
    application.callManager.cancelRoomNotifications(session.userId, setOf(roomId))
}

/** Sends [text] to [roomId] of [session] in reply to [eventId], then reads the room. */
internal suspend fun NotificationActionReceiver.sendReply(application: BipeApplication, session: AccountSession, roomId: String, eventId: String, text: String) {
    val room = session.client.getRoom(roomId) ?: return
    room.timeline().sendReply(messageEventContentNew(MessageType.Text(TextMessageContent(text, null))), eventId)
    markRead(application, session, roomId)
}
