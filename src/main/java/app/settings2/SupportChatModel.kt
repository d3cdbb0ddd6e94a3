package app.settings2

import app.api.model.AccountApi
import app.intent.AppUtils
import app.matrix.AccountSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.Membership

/** Where opening the support chat stands. */
sealed class SupportChatState {
    object Opening : SupportChatState()
    object Failed : SupportChatState()
    data class Ready(val roomId: String) : SupportChatState()
}

/** Opens the account's support chat: the account server names (or makes) its room, which the account joins. */
class SupportChatModel(private val scope: CoroutineScope, private val session: AccountSession, private val api: AccountApi) {
    val state = MutableStateFlow<SupportChatState>(SupportChatState.Opening)

    fun open() {
        state.value = SupportChatState.Opening
        scope.launch {
            state.value = runCatching {
                val roomId = AccountApi.retryPolicy.runWithAccessToken({ session.accessToken() }) { AppUtils.sendSupportRequest(api, it ?: "") }
                // A room not known here yet or not joined is joined first; a joined one is opened as it is.
                if (session.client.getRoom(roomId)?.membership() != Membership.JOINED) session.client.joinRoomById(roomId)
                roomId
            }.fold({ SupportChatState.Ready(it) }, { SupportChatState.Failed })
        }
    }
}
