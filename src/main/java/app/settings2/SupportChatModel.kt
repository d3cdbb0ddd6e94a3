package app.settings2

import app.api.model.AccountApi
import app.intent.AppUtils
import app.matrix.AccountSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** Where opening the support chat stands. */
sealed class SupportChatState {
    object Opening : SupportChatState()
    object Failed : SupportChatState()
    data class Ready(val roomId: String) : SupportChatState()
}

/** Opens the account's support chat: the account server names (or makes) its room. */
class SupportChatModel(private val scope: CoroutineScope, private val session: AccountSession, private val api: AccountApi) {
    val state = MutableStateFlow<SupportChatState>(SupportChatState.Opening)

    fun open() {
        state.value = SupportChatState.Opening
        scope.launch {
            state.value = runCatching {
                AccountApi.retryPolicy.runWithAccessToken({ session.accessToken() }) { AppUtils.sendSupportRequest(api, it ?: "") }
            }.fold({ SupportChatState.Ready(it) }, { SupportChatState.Failed })
        }
    }
}
