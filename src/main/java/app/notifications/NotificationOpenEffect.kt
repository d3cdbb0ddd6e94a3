package app.notifications

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.account.ConversationsViewModel
import app.chat3.RoomOpenCoroutine
import app.matrix.AccountSession
import chat.bipe.app.BipeApplication

/**
 * The notification that MainActivity opened (OPEN_CHAT, BipeApplication.loginState) is handed to the home of
 * [account] once it shows: RoomOpenCoroutine closes the room's details and the requests, or shows the requests,
 * and opens a joined chat in [openRoom]. A work member's room (its target and pending flag), the list's
 * selection and its scroll count have no reader in the home yet and are kept here.
 */
@Composable
fun NotificationOpenEffect(
    account: AccountSession,
    tabs: ConversationsViewModel,
    showDetails: MutableState<Boolean>,
    showRequests: MutableState<Boolean>,
    openRoom: MutableState<String?>,
) {
    val application = LocalContext.current.applicationContext as BipeApplication
    val pendingOpen = application.loginState.collectAsState()
    val selection = remember(account) { mutableStateOf<Any?>(null) }
    val memberRoom = remember(account) { mutableStateOf<String?>(null) }
    val memberRoomPending = remember(account) { mutableStateOf(false) }
    val scrollCount = remember(account) { mutableStateOf(0) }
    LaunchedEffect(account, pendingOpen.value) {
        RoomOpenCoroutine(
            pendingOpen, application, account, tabs, selection, showDetails, showRequests,
            memberRoom, memberRoomPending, scrollCount, openRoom,
        )(this)
    }
}
