package app.chat3

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.appearance.ProfileRepository
import app.room2.GroupActionRow
import app.room2.GroupCreateScreen
import app.room2.Person
import app.ui.icons.AppIcon
import app.ui.LocalAppColors
import chat.bipe.app.R

/**
 * The chats tab of the home: the tab's title, then a spinner while [chatList] loads, else its rooms
 * of [tab] (direct chats on CONVERSAS, groups on GRUPOS); tapping a room hands its id to [onOpenChat].
 * Outside GRUPOS, the pending chat requests of [requests] show as a row above the rooms that
 * [onOpenRequests] follows; on GRUPOS, its group invites show above the groups. [withGroups] (work
 * mode, which has no groups tab) adds the groups and their invites to CONVERSAS. On GRUPOS a row opens
 * the new-group screen, offering the direct chats' people; the new group opens through [onOpenChat].
 */
@Composable
fun ChatListContent(
    chatList: RoomListStore,
    tab: JoinMode,
    media: ProfileRepository,
    onOpenChat: (String) -> Unit,
    requests: InviteRepository? = null,
    onOpenRequests: () -> Unit = {},
    withGroups: Boolean = false,
) {
    val colors = LocalAppColors.current
    val status = chatList.listStatus.collectAsState().value
    val rooms = chatList.roomSummaries.collectAsState().value
        .filter { withGroups || (if (it.isDirect) JoinMode.CONVERSAS else JoinMode.GRUPOS) == tab }
    val requestCount = requests?.pendingInvites?.collectAsState()?.value?.size ?: 0
    val groupInvites = requests?.pending?.collectAsState()?.value.orEmpty()
    val creatingGroup = remember { mutableStateOf(false) }
    if (creatingGroup.value) {
        val context = LocalContext.current
        val contacts = chatList.roomSummaries.collectAsState().value
            .mapNotNull { room -> room.peerUserId?.takeIf { room.isDirect }?.let { Person(it, room.name, room.avatarUrl, null) } }
        GroupCreateScreen(chatList.session, media, onBack = { creatingGroup.value = false }, onCreated = { roomId, message ->
            creatingGroup.value = false
            if (message != null) Toast.makeText(context, message, Toast.LENGTH_LONG).show()
            onOpenChat(roomId)
        }, contacts)
        return
    }
    Column(Modifier.fillMaxSize().testTag("chat-list")) {
        Text(
            stringResource(if (tab == JoinMode.GRUPOS) R.string.bipe_tab_groups else R.string.bipe_app_chat_list_title),
            Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            color = colors.inkPrimary,
            style = MaterialTheme.typography.headlineMedium,
        )
        if (status == LoadStatus.LOADING) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = colors.accentFill)
            }
        } else {
            LazyColumn(Modifier.fillMaxSize()) {
                if (tab == JoinMode.GRUPOS) {
                    item(key = "new-group") {
                        Box(Modifier.testTag("new-group")) {
                            GroupActionRow(AppIcon.USERS_THREE, stringResource(R.string.bipe_app_new_group)) { creatingGroup.value = true }
                        }
                    }
                }
                if (tab != JoinMode.GRUPOS && requestCount > 0) {
                    item(key = "requests") { RequestsRow(requestCount, onOpenRequests) }
                }
                if ((tab == JoinMode.GRUPOS || withGroups) && requests != null) {
                    items(groupInvites, key = { "invite-" + it.roomId }) { InviteRequestRow(it, requests, media, onOpenChat) }
                }
                items(rooms, key = { it.roomId }) { room ->
                    renderChatItem(room, media, onClick = { onOpenChat(room.roomId) })
                }
            }
        }
    }
}

/** One chat row: the room's avatar, its name and last message, and the unread count when there is one. */
@Composable
fun renderChatItem(room: ChatSummary, actions: ProfileRepository, onClick: () -> Unit) {
    val colors = LocalAppColors.current
    val sizePx = with(LocalDensity.current) { 44.dp.roundToPx() }
    val avatar = produceState<ImageBitmap?>(null, room.avatarUrl) {
        value = room.avatarUrl?.let { runCatching { actions.fetchThumbnail(sizePx, it) }.getOrNull() }
    }.value
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.size(44.dp).clip(CircleShape).background(colors.accentWash), contentAlignment = Alignment.Center) {
            if (avatar != null) {
                Image(avatar, contentDescription = null, modifier = Modifier.fillMaxSize())
            } else {
                Text(room.name.take(1).uppercase(), color = colors.accentInk)
            }
        }
        Column(Modifier.weight(1f)) {
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(room.name, Modifier.weight(1f, fill = false), color = colors.inkPrimary, maxLines = 1, overflow = TextOverflow.Ellipsis)
                // The news room and the news accounts' chats carry the official mark.
                if (room.isNewsLike) support.ServiceHelper.OfficialBadge()
            }
            room.lastMessage?.let {
                Text(it, color = colors.inkSecondary, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodySmall)
            }
        }
        if (room.hasUnread) {
            Box(Modifier.clip(CircleShape).background(colors.accentFill).padding(horizontal = 7.dp, vertical = 2.dp)) {
                Text(if (room.unreadCount > 0) room.unreadCount.toString() else "", color = colors.inkOnAccent, style = MaterialTheme.typography.labelSmall)
            }
        }
    }
}
