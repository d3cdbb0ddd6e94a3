/*
 * Consumes a pending notification open for one account session and points the conversation UI at
 * it. If the room store maps the open's account to this session, it clears loginState, shows the
 * conversations tab with both panels closed and passes the room id through openRoomTarget and
 * openRoomPending. Otherwise, for an open addressed to exactly this user, it checks membership
 * and, if the session is still active and the open still current, picks the tab by destination,
 * bumps the scroll counter and sets roomIdState.
 */
package app.chat3

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.account.ConversationsViewModel
import app.account.SectionTab
import app.dalbera.model.NotificationOpen
import app.dalbera.model.RoomListKind
import app.matrix.AccountSession
import chat.bipe.app.BipeApplication
import kotlinx.coroutines.CoroutineScope
import org.gallarel.rustcomponents.sdk.Membership

class RoomOpenCoroutine(
    private val pendingOpen: State<NotificationOpen?>,
    private val application: BipeApplication,
    private val session: AccountSession,
    private val conversations: ConversationsViewModel,
    private val tabState: MutableState<Any?>,
    private val chatVisible: MutableState<Boolean>,
    private val requestsVisible: MutableState<Boolean>,
    private val openRoomTarget: MutableState<String?>,
    private val openRoomPending: MutableState<Boolean>,
    private val scrollState: MutableState<Int>,
    private val roomIdState: MutableState<String?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val sessionId = session.userId
        // takeIf yields null unless findWorkUserId resolves the open's account to this session's
        // user, which sends control on to the second path.
        var open = pendingOpen.value?.takeIf { application.roomStore.findWorkUserId(it.target.accountUserId) == sessionId }
        if (open != null) {
            application.loginState.value = null
            conversations.selectTab(SectionTab.CONVERSAS)
            tabState.value = emptyList<Any?>()
            setChatVisible(chatVisible, false)
            setRequestsVisible(requestsVisible, false)
            openRoomTarget.value = open.target.roomId
            openRoomPending.value = true
            return
        }
        open = pendingOpen.value
        // The second path needs a direct match between the open's account user id and the session
        // id.
        if (open == null || open.target.accountUserId != sessionId) return
        // Only joined, non-space rooms are opened directly; lookup failures count as "not joined".
        val isDm = if (open.destination == RoomListKind.CHAT) try {
            session.client.getRoom(open.target.roomId)?.roomInfo()?.let { it.membership == Membership.JOINED && !it.isSpace } ?: false
        } catch (_: Throwable) {
            false
        } else false
        // The check uses identity, so this exact session object must be among the current
        // accounts, not just an equal one.
        if (application.matrixClient.accounts.value.any { it === session }) {
            // Stops if loginState no longer equals this open, which means another request replaced
            // it.
            if (application.loginState.value != open) return
            conversations.selectTab(if (open.destination == RoomListKind.GROUPS) SectionTab.GRUPOS else SectionTab.CONVERSAS)
            tabState.value = emptyList<Any?>()
            setChatVisible(chatVisible, false)
            setRequestsVisible(requestsVisible, open.destination == RoomListKind.REQUESTS)
            // Incrementing yields a new value on every open, for example 4 becomes 5, even when
            // the same room opens twice.
            scrollState.value = scrollState.value + 1
            roomIdState.value = if (isDm) open.target.roomId else null
            application.loginState.value = null
        }
    }
}
