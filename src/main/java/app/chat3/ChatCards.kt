package app.chat3

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import chat.bipe.app.R
import kotlinx.coroutines.launch
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.appearance.ProfileRepository
import app.appearance.avatar
import app.dispatch.ComposableBlock
import app.dalbera.ui.BipeColors
import app.ui.LocalAppColors
import app.ui.buttons.PrimaryButton
import app.ui.buttons.TertiaryButton
import androidx.compose.foundation.combinedClickable
import androidx.compose.ui.layout.onGloballyPositioned
import banner.BannerAction
import banner.InfoBanner

/**
 * A card in the chat list that asks the user to act: title, text, an optional footnote, the main
 * action as a button and each other action as a text button.
 */
@Composable
fun showNoticeCard(
    title: String,
    text: String,
    primary: PromptAction?,
    secondary: List<PromptAction>,
    modifier: Modifier = Modifier,
    footnote: String? = null,
) {
    val colors: BipeColors = LocalAppColors.current
    Column(
        modifier.fillMaxWidth().background(colors.surfaceRaised, RoundedCornerShape(16.dp)).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(title, color = colors.inkPrimary, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
        Text(text, color = colors.inkSecondary, style = MaterialTheme.typography.bodyMedium)
        if (footnote != null) {
            Text(footnote, color = colors.inkSecondary, style = MaterialTheme.typography.bodySmall)
        }
        if (primary != null) {
            PrimaryButton(onClick = primary.run, modifier = Modifier.fillMaxWidth()) { Text(primary.title) }
        }
        for (action in secondary) {
            TertiaryButton(onClick = action.run, modifier = Modifier.fillMaxWidth()) { Text(action.title) }
        }
    }
}

/**
 * The pending chat requests of [requests], as the first commit's RoomListColumn lists them: each row
 * with its title, who wants to chat and their photo from [media] (unless the setting
 * "hide_request_photos", on by default, hides it); a row opens its chat through [onOpenChat], where its
 * request card accepts or declines it; the footer opens who can message the account
 * ([onWhoCanMessage]).
 */
@Composable
fun RequestsScreen(
    requests: InviteRepository,
    media: ProfileRepository,
    onBack: () -> Unit,
    onOpenChat: (String) -> Unit,
    onWhoCanMessage: () -> Unit,
) {
    val colors: BipeColors = LocalAppColors.current
    val pending = requests.pendingInvites.collectAsState().value
    val context = LocalContext.current
    val hidePhotos = remember { context.getSharedPreferences("bipe_settings", 0).getBoolean("hide_request_photos", true) }
    val rows = ArrayList(if (hidePhotos) pending.map { it.copy(avatarUrl = null) } else pending)
    val subtitles = remember(requests) { ComposableBlock(14, requests) }
    Column(Modifier.fillMaxSize().testTag("chat-requests")) {
        Row(Modifier.fillMaxWidth().padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = colors.inkPrimary)
            }
            Text(
                pluralStringResource(R.plurals.bipe_chat_requests_row, pending.size, pending.size),
                color = colors.inkPrimary,
                style = MaterialTheme.typography.titleMedium,
                modifier = Modifier.weight(1f),
            )
        }
        LazyColumn(Modifier.fillMaxSize()) {
            RoomListColumn(rows, colors, { onOpenChat(it.roomId) }, media, true, subtitles, onWhoCanMessage)(this)
        }
    }
}

/**
 * One invite of [requests]: its title and who sent it, to accept (the chat opens through [onOpen]) or decline.
 * The inviter's photo from [media] shows beside it unless the setting "hide_request_photos" (on by default) hides it.
 */
@Composable
fun InviteRequestRow(request: ChatRequestSummary, requests: InviteRepository, media: ProfileRepository, onOpen: (String) -> Unit) {
    val colors: BipeColors = LocalAppColors.current
    val scope = rememberCoroutineScope()
    val busy = requests.busy.collectAsState().value
    val context = LocalContext.current
    val hidePhotos = remember { context.getSharedPreferences("bipe_settings", 0).getBoolean("hide_request_photos", true) }
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp)) {
        avatar(request.inviterName ?: request.title, request.avatarUrl.takeUnless { hidePhotos }, media, 40f, request.inviterId.ifEmpty { null })
        Text(request.title, color = colors.inkPrimary, style = MaterialTheme.typography.titleSmall)
        request.inviterName?.takeIf { !request.isDm }?.let { Text(it, color = colors.inkSecondary) }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            PrimaryButton(
                onClick = { scope.launch { requests.joinInvitedRoom(request.roomId)?.let(onOpen) } },
                enabled = request.roomId !in busy,
            ) { Text(stringResource(R.string.bipe_app_request_accept)) }
            TertiaryButton(
                onClick = { scope.launch { requests.runRoomAction(request.roomId) { leave() } } },
                enabled = request.roomId !in busy,
            ) { Text(stringResource(R.string.bipe_app_request_decline)) }
        }
    }
}

/**
 * A chat request's card, as its row in the requests list shows it: [onClick] is the line under the
 * row's name (the first commit's ComposableBlock kind 14 reads it under that name and hands it to
 * [RoomListItemContent] as its [RowSubtitle]): who wants to chat, as the room's request card says it
 * (ContactRequestCard), or who invited the account to a group.
 */
class RequestCard(val onClick: RowSubtitle)

/** The card of [request], kept while the request stays the same. */
@Composable
fun rememberRequestCard(repository: InviteRepository, request: ChatRequestSummary): RequestCard {
    val context = LocalContext.current
    val who = request.inviterName ?: request.inviterId.ifEmpty { request.title }
    return remember(repository, request) {
        RequestCard(RowSubtitle(if (request.isDm) context.getString(R.string.bipe_app_notification_chat_request, who) else who))
    }
}

/** The label of the requests list's footer button (LazyItemsContent kind 3): who can message the account. */
val buttonContent: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = { Text(stringResource(R.string.bipe_messaging_title)) }

/** Sets a two-state flag held in [state] (the chat and agenda actions clear a toggle with it). */
fun setToggleState(state: androidx.compose.runtime.MutableState<in Boolean>, value: Boolean) {
    state.value = value
}

/** Writes [value] into the flag held in [state] (the agenda's toggles clear or set it with it). */
fun applyToggleState(state: androidx.compose.runtime.MutableState<in Boolean>, value: Boolean) {
    state.value = value
}

/**
 * The remote banner of [data], while its phase shows it: its title and text, and its link (an
 * update's link, for an update) opened through ContextStarter; closing hides it.
 */
@Composable
fun showRemoteBanner(data: PinnedBannerData, context: android.content.Context) {
    val state = data.state.collectAsState().value
    val remote = state.banner ?: return
    if (state.state == banners.BannerPhase.HIDDEN) return
    InfoBanner(
        remote.title, remote.text,
        BannerAction(stringResource(if (state.state == banners.BannerPhase.UPDATE) R.string.bipe_app_update_action else R.string.bipe_app_open)) { ContextStarter(data, context, 0).invoke() },
        listOf(BannerAction(stringResource(R.string.bipe_app_close)) { data.hide() }),
    )
}

/** A chat of the mural (a card of ChatListItemContent): the first with its full rail (PeopleSection), the others as PeopleCard. */
@Composable
fun ChatMuralItem(
    summary: AccountSnapshot, showFullRail: Boolean, listState: ProfileRepository, logoutSlotRoomId: String, commands: ChatCommands,
    onAction: () -> Unit, model: ChatListModel, appTheme: app.agenda.StateSetterCallback,
) {
    val modifier = Modifier.onGloballyPositioned { appTheme(it) }
    if (showFullRail) PeopleSection(summary, listState, logoutSlotRoomId, commands, onAction, modifier)
    else PeopleCard(summary, listState, logoutSlotRoomId, commands, onAction, modifier)
}

/** The mural's big card: the chat's person line, why it stands out, and its actions as a rail of buttons. */
@Composable
fun PeopleSection(summary: AccountSnapshot, media: ProfileRepository, ownerId: String, commands: ChatCommands, onOpen: () -> Unit, modifier: Modifier) {
    val colors: BipeColors = LocalAppColors.current
    val room = summary.account
    Column(modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp).background(colors.surfaceRaised, RoundedCornerShape(16.dp)).padding(12.dp)) {
        PersonItem(summary, room.name, commands, onOpen, room.recentMessages.ifEmpty { listOfNotNull(room.lastMessage) }, room.lastActivity ?: 0L, Modifier, Alignment.Start, null, null)
        summary.profile?.let {
            Text(stringResource(if (it == chat.bipe.core.HomeReason.MENTION) R.string.bipe_chat_mural_mention else R.string.bipe_chat_mural_unanswered), color = colors.accentInk, style = MaterialTheme.typography.labelMedium)
        }
        Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            if (room.hasUnread) TertiaryButton(onClick = commands.onEdit) { Text(stringResource(R.string.bipe_app_notification_mark_read)) }
            TertiaryButton(onClick = commands.onPin) { Text(stringResource(if (room.isFavourite) R.string.bipe_chat_action_unfavourite else R.string.bipe_chat_action_favourite)) }
        }
    }
}

/** A mural card of a chat: its person line. */
@Composable
fun PeopleCard(summary: AccountSnapshot, media: ProfileRepository, ownerId: String, commands: ChatCommands, onOpen: () -> Unit, modifier: Modifier) {
    val room = summary.account
    Column(modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp)) {
        PersonItem(summary, room.name, commands, onOpen, listOfNotNull(room.lastMessage), room.lastActivity ?: 0L, Modifier, Alignment.Start, null, null)
    }
}

/**
 * A chat's person line: avatar, [name], the last of [tokens] (its messages) and the unread mark; a tap
 * runs [onClick], a long press opens the menu of its [commands]. [text] replaces the name and
 * [trailing] goes at the end, where given.
 */
@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
@Composable
fun PersonItem(
    holder: AccountSnapshot, name: String, commands: ChatCommands, onClick: () -> Unit, tokens: List<String>, timestamp: Long,
    modifier: Modifier, alignment: Alignment.Horizontal, text: (@Composable () -> Unit)?, trailing: (@Composable androidx.compose.foundation.layout.RowScope.() -> Unit)?,
) {
    val colors: BipeColors = LocalAppColors.current
    val menu = androidx.compose.runtime.mutableStateOf(false).let { remember { it } }
    androidx.compose.foundation.layout.Box {
        Row(
            modifier.fillMaxWidth().combinedClickable(onLongClick = { menu.value = true }, onClick = onClick).padding(vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(Modifier.weight(1f), horizontalAlignment = alignment) {
                if (text != null) text() else Text(name, color = colors.inkPrimary, fontWeight = FontWeight.Bold, maxLines = 1)
                tokens.lastOrNull()?.let { Text(it, color = colors.inkSecondary, maxLines = 2, style = MaterialTheme.typography.bodySmall) }
            }
            if (holder.account.hasUnread) UnreadMark(holder.account)
            trailing?.invoke(this)
        }
        ChatCommandsMenu(holder.account, commands, commands.onDismiss == null, menu.value) { menu.value = false }
    }
}
