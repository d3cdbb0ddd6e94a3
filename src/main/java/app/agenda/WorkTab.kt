package app.agenda

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.chat3.RoomListStore
import app.ui.LocalAppColors
import app.ui.icons.AppIcon
import chat.bipe.app.R
import kotlinx.coroutines.launch
import app.room2.GroupTopBar as ScreenTopBar

/**
 * The home's work tab: the business's tools, each shown in place of the list until it closes. The
 * first commit's own work screen (BusinessScreensKt.TeamScreen on WorkViewModel) is not written;
 * this opens the tool screens that it names: the orders (OwnerOrders) and the agenda (the day,
 * its settings behind the gear, the setup while none is active). The customers to order for, and
 * the chat that an order opens, are the account's direct chats.
 */
@Composable
fun WorkTab(chatList: RoomListStore, onOpenChat: (String) -> Unit) {
    val business = remember(chatList.session) { ProfileNameCache(chatList.session) }
    val scope = rememberCoroutineScope()
    val chats by chatList.roomSummaries.collectAsState()
    val direct = chats.filter { it.isDm && it.peerUserId != null }
    var tool by rememberSaveable { mutableStateOf<String?>(null) }
    when (tool) {
        "orders" -> OwnerOrders(business, ArrayList(direct.map { it.peerUserId!! to it.name }), { orderId ->
            scope.launch {
                val customer = runCatching { business.ownerOrders() }.getOrNull()?.firstOrNull { it.id == orderId }?.customer?.detail
                direct.firstOrNull { it.peerUserId == customer }?.let { onOpenChat(it.roomId) }
            }
        }) { tool = null }
        "agenda" -> AgendaTool(business) { tool = null }
        else -> Column(Modifier.fillMaxSize().testTag("work-tab")) {
            for ((id, label) in listOf("orders" to R.string.bipe_orders_title, "agenda" to R.string.bipe_work_agenda)) {
                Text(stringResource(label), Modifier.fillMaxWidth().clickable { tool = id }.padding(16.dp), color = LocalAppColors.current.inkPrimary)
            }
        }
    }
}

/** The owner's agenda: the day, or the setup while no agenda is active; the gear opens its settings, which open the setup to edit it. */
@Composable
private fun AgendaTool(business: ProfileNameCache, onClose: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val agenda = remember { AgendaViewModel(context, business, scope) }
    // null shows the day, false the settings, true the setup's edit.
    var page by remember { mutableStateOf<Boolean?>(null) }
    val state = agenda.agendaState.value
    val back = { page = null; agenda.reload() }
    when {
        agenda.loadingState.value == Notifier.READY && state == null -> SetupContent(business, false, onClose)
        page == true -> SetupContent(business, true, back)
        page == false && state != null -> SettingsContent(business, state, back) { page = true }
        else -> Column(Modifier.fillMaxSize()) {
            ScreenTopBar(stringResource(R.string.bipe_work_agenda), onClose, AppIcon.X, actions = {
                IconButton({ page = false }) { Icon(painterResource(R.drawable.phosphor_gear), stringResource(R.string.bipe_agenda_settings_title)) }
            })
            AgendaComposables.ScheduleContent(agenda, onClose)
        }
    }
}
