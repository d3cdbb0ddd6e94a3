package app.agenda

import android.content.ClipData
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import app.chat3.RoomListStore
import app.ui.LocalAppColors
import app.ui.icons.AppIcon
import chat.bipe.app.R
import java.io.File
import kotlinx.coroutines.launch
import app.room2.GroupTopBar as ScreenTopBar

/** The tools that the work screen lists, in its order; each id opens its tool, and names it to the server. */
internal val workTools = listOf("orders", "agenda", "catalog")

/** The title of the work tool [id]. */
internal fun workToolTitle(id: String): Int = when (id) {
    "orders" -> R.string.bipe_orders_title
    "catalog" -> R.string.bipe_work_tool_catalog
    else -> R.string.bipe_work_agenda
}

/**
 * The business's work screen, the home's Work tab: its tools (WorkToolItem rows over [WorkViewModel]),
 * each shown in place of the list until it closes. Its events ([WorkToolItem]'s onEvent) are a tool's
 * id, which opens it, or a suspend block (a tool's live switch), which runs and reloads the tools.
 * The customers to order for, and the chat that an order opens, are the account's direct chats.
 */
@Composable
fun BusinessScreen(chatList: RoomListStore, onOpenChat: (String) -> Unit) {
    val context = LocalContext.current
    val business = remember(chatList.session) { ProfileNameCache(chatList.session) }
    val viewModel = remember(business) { WorkViewModel(business, context) }
    val scope = rememberCoroutineScope()
    LaunchedEffect(viewModel) { viewModel.loadAll() }
    var tool by rememberSaveable { mutableStateOf<String?>(null) }
    val onEvent: (Any?) -> Unit = { event ->
        @Suppress("UNCHECKED_CAST")
        when (event) {
            is String -> tool = event
            is Function1<*, *> -> scope.launch { viewModel.runSafely { (event as suspend () -> Unit)() } }
        }
    }
    val close = { tool = null }
    when (tool) {
        "orders" -> {
            val chats by chatList.roomSummaries.collectAsState()
            val direct = chats.filter { it.isDm && it.peerUserId != null }
            OwnerOrders(business, ArrayList(direct.map { it.peerUserId!! to it.name }), { orderId ->
                scope.launch {
                    val customer = runCatching { business.ownerOrders() }.getOrNull()?.firstOrNull { it.id == orderId }?.customer?.detail
                    direct.firstOrNull { it.peerUserId == customer }?.let { onOpenChat(it.roomId) }
                }
            }, close)
        }
        "agenda" -> AgendaTool(business, close)
        "catalog" -> AgendaComposables.CatalogScreen(business, close)
        else -> Column(Modifier.fillMaxSize().testTag("work-tab")) {
            for (id in workTools) WorkToolItem(viewModel, onEvent, id)
        }
    }
}

/** A tool's row: its title, which opens it; a tool that the server names goes live or off from here. */
@Composable
internal fun WorkToolItem(viewModel: WorkViewModel, onEvent: (Any?) -> Unit, label: String) {
    val colors = LocalAppColors.current
    val tool = viewModel.tools.value?.firstOrNull { it.id == label }
    Row(Modifier.fillMaxWidth().clickable { onEvent(label) }.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(stringResource(workToolTitle(label)), Modifier.weight(1f), color = colors.inkPrimary)
        if (tool != null) {
            val live = tool.state == "live"
            TextButton({ LaunchMessageAction(onEvent, viewModel, tool, if (live) 1 else 0).invoke() }) {
                Text(stringResource(if (live) R.string.bipe_work_tool_turn_off else R.string.bipe_work_tool_turn_on))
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

/** Renders the QR code of [text] as a PNG file named [fileName] and shares it. */
suspend fun sharePngImage(context: Context, text: String, fileName: String) {
    val file = QueueImageTask(context, fileName, text, QueueImageTask.Mode.PNG).run() as File? ?: return
    shareFile(context, file, "image/png")
}

/** Renders the QR code of [text] as an SVG file named [fileName] and shares it. */
suspend fun shareSvgImage(context: Context, text: String, fileName: String) {
    val file = QueueImageTask(context, fileName, text, QueueImageTask.Mode.SVG).run() as File? ?: return
    shareFile(context, file, "image/svg+xml")
}

/**
 * Offers [file] to the share sheet through the app's ".media" FileProvider; a failure to share is
 * swallowed, the file stays in the cache.
 */
private fun shareFile(context: Context, file: File, mimeType: String) {
    runCatching {
        val uri = FileProvider.getUriForFile(context, context.packageName + ".media", file)
        val intent = Intent(Intent.ACTION_SEND).setType(mimeType)
            .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.clipData = ClipData.newRawUri(null, uri)
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
