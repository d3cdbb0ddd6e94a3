@file:JvmName("BannerKt")
@file:JvmMultifileClass

package app.timeline

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import app.settings2.TheftRepository
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.appearance.ProfileRepository
import app.matrix.AccountSession
import app.ui.LocalAppColors
import chat.bipe.app.R
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.launch

// The room screen's rows and banners (BannerKt).

/**
 * The drafts that the account's other clients kept for [roomId] (DraftManager's, read from the
 * drafts room), above [content], the room's composer: each with its text and client, its send
 * (one at a time) and its discard.
 */
@Composable
fun DraftsBanner(session: AccountSession, roomId: String, content: @Composable () -> Unit) {
    val state by DraftManager.state.collectAsState()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    Column {
        if (state.userId == session.userId) state.drafts.filter { it.roomId == roomId }.forEach { draft ->
            Column(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp)) {
                Text(draft.body, maxLines = 3, style = MaterialTheme.typography.bodyMedium)
                Text(stringResource(R.string.bipe_app_drafts_banner, draft.client), style = MaterialTheme.typography.labelSmall)
                Row {
                    TextButton(onClick = { DraftManager.sendDraft(context, draft) }, enabled = state.sendingEventId == null) {
                        Text(stringResource(R.string.bipe_app_timeline_send))
                    }
                    TextButton(onClick = { scope.launch { DraftManager.redactMessage(context, draft) } }) {
                        Text(stringResource(R.string.bipe_app_drafts_discard))
                    }
                }
            }
        }
        content()
    }
}

/** A message's time of day, [timestamp] in milliseconds, in the locale's short form. */
@Composable
fun MessageTime(timestamp: Long, modifier: Modifier = Modifier) {
    Text(DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(timestamp)), modifier, style = MaterialTheme.typography.labelSmall)
}

/** An own message's receipt line, [text]; while [enabled] a tap runs [onClick] (the list of who read it). */
@Composable
fun showReadReceipts(viewModel: RoomTimelineViewModel, text: String, enabled: Boolean, onClick: () -> Unit) {
    Text(text, Modifier.clickable(enabled, onClick = onClick), style = MaterialTheme.typography.labelSmall)
}

/**
 * The people in [items] (a message's readers, or those who reacted with one reaction), each with
 * their picture from [profileRepository], name and time of reading or reacting.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfileListSheet(items: List<Any?>, profileRepository: ProfileRepository, onDismiss: () -> Unit) {
    ModalBottomSheet(onDismissRequest = onDismiss) {
        items.forEach { item ->
            val (name, at, avatarUrl) = when (item) {
                is ReceiptReader -> Triple(item.name, item.readAt, item.avatarUrl)
                is ReactionSender -> Triple(item.name, item.reactedAt, null)
                else -> return@forEach
            }
            Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                val picture by produceState<ImageBitmap?>(null, avatarUrl) { value = avatarUrl?.let { profileRepository.fetchThumbnail(96, it) } }
                picture?.let { Image(it, null, Modifier.size(40.dp).clip(CircleShape)) }
                Column(Modifier.padding(start = 12.dp)) {
                    Text(name, style = MaterialTheme.typography.bodyMedium)
                    at?.let { MessageTime(it) }
                }
            }
        }
    }
}

/** A day's divider in the timeline, [day] in milliseconds; its tap runs [onClick] (the date picker). */
@Composable
fun JumpToDateRow(day: Long, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Text(
        DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(day)), modifier.clickable(onClick = onClick),
        color = LocalAppColors.current.inkSecondary, style = MaterialTheme.typography.labelMedium,
    )
}

/** In a direct chat that the partner left: the invite that brings them back (RoomTimelineViewModel.inviteUser), in place of the composer. */
@Composable
fun InviteAgainBar(viewModel: RoomTimelineViewModel, userId: String) {
    TextButton(onClick = { viewModel.scope.launch { viewModel.inviteUser(userId) } }, Modifier.fillMaxWidth()) {
        Text(stringResource(R.string.bipe_action_invite_again))
    }
}

/**
 * A timeline row while messages are selected ([selection] non-null): a check box, ticked when [itemId] is
 * selected and live only for a row that may join the selection ([selectable]), before [content]; the box
 * and the row run [onClick] (RowInteraction: the row goes in or out). With no selection, [content] alone.
 */
@Composable
fun SelectableMemberRow(selection: List<String>?, itemId: String, selectable: Boolean, onClick: () -> Unit, content: @Composable () -> Unit) {
    if (selection == null) return content()
    Row(Modifier.fillMaxWidth().clickable(enabled = selectable, onClick = onClick), verticalAlignment = Alignment.CenterVertically) {
        Checkbox(checked = itemId in selection, onCheckedChange = { onClick() }, enabled = selectable)
        Box(Modifier.weight(1f)) { content() }
    }
}

/** In a room that the user left: its word, and the join that brings them back (RoomTimelineViewModel.joinRoomByAlias), in place of the composer. */
@Composable
fun JoinAgainBar(viewModel: RoomTimelineViewModel) {
    Column(Modifier.fillMaxWidth().padding(12.dp)) {
        Text(stringResource(R.string.bipe_dm_left_by_you), color = LocalAppColors.current.inkSecondary)
        TextButton(onClick = { viewModel.scope.launch { viewModel.joinRoomByAlias() } }) { Text(stringResource(R.string.bipe_app_room_link_join)) }
    }
}

/** The sender of an undecryptable [message], over its bubble, in [color]. */
@Composable
fun SenderLabel(message: UndecryptableMessage, color: Color) {
    Text(message.senderName, color = color, style = MaterialTheme.typography.labelMedium)
}

/**
 * In a direct chat: the partner's phone marked stolen (by a guardian of theirs), with the day: the
 * theft check of [userId] (TheftRepository over TheftVerifier, started as BackgroundTask's kind 7) as
 * [session] sees it; nothing while it has no valid mark, or while no verified operators list names
 * the service that signs the marks.
 */
@Composable
fun TheftMarkNotice(session: AccountSession, userId: String, name: String) {
    val scope = rememberCoroutineScope()
    val repository = remember(session, userId) { TheftRepository(session, userId, scope) }
    // Checked once a verified operators list names the service whose key signs the marks.
    LaunchedEffect(repository) { if (ServiceLocator.api() != null) app.actions.BackgroundTask(repository, null, 7)(this) }
    val statement = repository.statement.collectAsState().value ?: return
    val day = DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(statement.stolenAt * 1000))
    Text(
        stringResource(R.string.bipe_theft_marked_peer, name, day), Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp),
        color = LocalAppColors.current.trustDangerInk, style = MaterialTheme.typography.bodyMedium,
    )
}

/** A room that was upgraded (ComposeTextLambda kind 2): its notice and the way to the new room. */
@Composable
fun showRoomUpgradeBanner(text: String, onOpen: () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp)) {
        Text(text, color = LocalAppColors.current.inkPrimary)
        TextButton(onOpen) { Text(stringResource(R.string.bipe_room_upgrade_go)) }
    }
}
