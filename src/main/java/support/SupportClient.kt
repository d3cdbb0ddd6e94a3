package support

import api.SupportRequest
import app.api.model.AccountApi
import app.intent.AppUtils
import app.matrix.AccountSession
import kotlin.coroutines.Continuation
import models.ReportPayload
import org.gallarel.rustcomponents.sdk.Membership
import org.gallarel.rustcomponents.sdk.MessageType
import org.gallarel.rustcomponents.sdk.TextMessageContent
import org.gallarel.rustcomponents.sdk.messageEventContentNew

/** The account's support chat: the account server names (or makes) its room, which the account joins, and messages go there. */
class SupportClient(private val session: AccountSession, private val api: AccountApi) {
    /** The support room, joined. */
    suspend fun room(): String {
        val roomId = AccountApi.retryPolicy.runWithAccessToken({ session.accessToken() }) { AppUtils.sendSupportRequest(api, it ?: "") }
        if (session.client.getRoom(roomId)?.membership() != Membership.JOINED) session.client.joinRoomById(roomId)
        return roomId
    }

    /** Sends [text] into the support chat. */
    suspend fun post(text: String) {
        val room = session.client.getRoom(room()) ?: error("no support room")
        room.timeline().send(messageEventContentNew(MessageType.Text(TextMessageContent(text, null))))
    }

    /** Sends [request] to the support team; false when it didn't go. */
    suspend fun send(request: SupportRequest): Boolean = runCatching { post(request.text) }.isSuccess

    /** Runs a support call. */
    suspend fun submit(call: suspend () -> Unit) = call()
}

/** The support team's calls: [kind] 8 sends the problem report [payload]. */
class SupportCalls(private val client: SupportClient, private val payload: ReportPayload, completion: Continuation<*>?, private val kind: Int) : suspend () -> Unit {
    override suspend fun invoke() = client.post(payload.text)
}
