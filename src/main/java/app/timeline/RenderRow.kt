@file:JvmName("BannerKt")
@file:JvmMultifileClass

package app.timeline

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.Patterns
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.awaitLongPressOrCancellation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.appearance.ProfileRepository
import app.dalbera.marks.VerificationRepository
import app.dalbera.model.BadgePayload
import app.dalbera.ui.BipeColors
import app.dalbera.ui.SettingsValue
import app.media2.MediaTimelineItem
import app.media2.PlayState
import app.media2.PlayerState
import app.media2.VoiceMessage
import app.media2.WaveformBars
import app.media2.voiceSpeedBadge
import app.recovery.MessageMenuItems
import app.recovery.compose
import app.settings2.ThreadRepliesButtonContent
import app.settings2.currentLanguage
import app.settings2.openUrl
import app.ui.LocalAppColors
import chat.bipe.app.R
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.update

/**
 * One row of the room's timeline, as VoiceMessageContent (the content that RoomListItemContent gives each row) draws
 * it: a day divider, whose tap is [onDayClick]; a call or state line; or a message with its sender's name (over
 * one's own too where [showSenderName]), its quote, its content (text, media through [loader], a location, a poll or
 * a voice clip played through [player], [onPlay], [onSeek] and [onSpeed]), its reactions, its thread's replies, its
 * time and receipt, a background while it is selected or [isHighlighted], and its menu on a long press
 * ([onLongPress]). [isDirect], [onOpen], [imeVisible], [onSpeedIndex], [verification] and [badge] are what the list
 * hands each row; no use of theirs is shown. Written in compiled form, as its restart lambda (ScreenContentLambda)
 * calls it.
 */
fun RenderRow(
    row: TimelineRow,
    isDirect: Boolean,
    isHighlighted: Boolean,
    viewModel: RoomTimelineViewModel,
    loader: ProfileRepository,
    onLongPress: () -> Unit,
    onDayClick: () -> Unit,
    onOpen: (Boolean) -> Unit,
    imeVisible: Boolean,
    showSenderName: Boolean,
    player: PlayerState,
    onPlay: (String, VoiceMessage) -> Unit,
    onSeek: (String, Float) -> Unit,
    onSpeed: () -> Unit,
    onSpeedIndex: (Int) -> Unit,
    verification: VerificationRepository?,
    badge: BadgePayload?,
    composer: Composer,
    changed: Int,
    changed1: Int,
    default: Int,
) {
    composer.startRestartGroup(-1546117540)
    composer.compose { RowView(row, isHighlighted, viewModel, loader, onLongPress, onDayClick, showSenderName, player, onPlay, onSeek, onSpeed) }
    composer.endRestartGroup()?.updateScope(
        ScreenContentLambda(
            row, isDirect, isHighlighted, viewModel, loader, onLongPress, onDayClick, onOpen, imeVisible, showSenderName, player,
            onPlay, onSeek, onSpeed, onSpeedIndex, verification, badge, changed, changed1, default, 0,
        ) as (Composer, Int) -> Unit,
    )
}

@Composable
private fun RowView(
    row: TimelineRow,
    isHighlighted: Boolean,
    viewModel: RoomTimelineViewModel,
    loader: ProfileRepository,
    onLongPress: () -> Unit,
    onDayClick: () -> Unit,
    showSenderName: Boolean,
    player: PlayerState,
    onPlay: (String, VoiceMessage) -> Unit,
    onSeek: (String, Float) -> Unit,
    onSpeed: () -> Unit,
) {
    val palette = LocalAppColors.current
    val view = LocalView.current
    val message = row.message
    when {
        row.kind == TimelineItemKind.DATE_SEPARATOR && row.day != null -> JumpToDateRow(row.day, onDayClick, Modifier.fillMaxWidth())
        message != null -> {
            val ui = viewModel.timelineUiState.collectAsState().value
            val selection = ui.selection
            // A swipe to the right past the threshold starts a reply (PointerInputHandler).
            val swipe = remember(row.id) { mutableFloatStateOf(0f) }
            val threshold = with(LocalDensity.current) { 64.dp.toPx() }
            val details = row.details
            // While messages are selected the row has its check box around it (SelectableMemberRow, RoomListItemContent).
            run {
                Box(
                    Modifier.fillMaxWidth()
                        .offset { IntOffset(swipe.floatValue.roundToInt(), 0) }
                        .then(if (details != null) Modifier.pointerInput(row, PointerInputHandler(details, threshold, viewModel, row, swipe, view)) else Modifier)
                        .background(if ((selection != null && row.id in selection) || isHighlighted) palette.accentWash else Color.Transparent)
                        .combinedClickable(
                            // While messages are selected a tap adds or takes out this one; otherwise a long press opens its actions.
                            onClick = remember(row) { RowInteraction(view, viewModel, row) },
                            onLongClick = onLongPress,
                        ),
                    contentAlignment = if (message.isOwn) Alignment.CenterEnd else Alignment.CenterStart,
                ) {
                    Column(
                        Modifier.widthIn(max = 320.dp)
                            .background(if (message.isOwn) palette.bubbleOwn else palette.bubbleOther, RoundedCornerShape(12.dp))
                            .padding(horizontal = 10.dp, vertical = 6.dp),
                        verticalArrangement = Arrangement.spacedBy(2.dp),
                    ) {
                        // A message that can't be decrypted says why, with a help link (the help centre).
                        if (message.kind == TimelineItemKind.UNDECRYPTABLE) {
                            val context = LocalContext.current
                            val bubble = remember(message) {
                                UndecryptableMessageBubble(UndecryptableMessage(message.senderName, message.isOwn, message.cause, null, message.sentAt), palette, true, true) {
                                    val help = SettingsValue.HELP_CENTER
                                    openUrl(context, (if (currentLanguage(context) == "pt") help.urlPt else help.urlDefault)!!)
                                }
                            }
                            bubble(this, currentComposer, 0)
                            return@Column
                        }
                        if (showSenderName || !message.isOwn) {
                            Text(message.senderName, color = palette.accentInk, style = MaterialTheme.typography.labelMedium)
                        }
                        // A long press on the quote or the content, whose own taps take the press (a picture, a caption, a
                        // map, a poll), opens the message's actions too, and its release is no tap.
                        Column(
                            Modifier.pointerInput(onLongPress) {
                                awaitEachGesture {
                                    val down = awaitFirstDown(requireUnconsumed = false)
                                    if (down.isConsumed && awaitLongPressOrCancellation(down.id) != null) {
                                        onLongPress()
                                        do {
                                            val event = awaitPointerEvent(PointerEventPass.Initial).also { it.changes.forEach { change -> change.consume() } }
                                        } while (event.changes.any { it.pressed })
                                    }
                                }
                            },
                            verticalArrangement = Arrangement.spacedBy(2.dp),
                        ) {
                            // A reply quotes its message; a tap on the quote scrolls to it.
                            row.details?.reply?.let { reply ->
                                Text(
                                    listOfNotNull(reply.senderName, reply.preview).joinToString(": "),
                                    Modifier.clickable { viewModel.requestEventFocus(reply.eventId) },
                                    color = palette.inkSecondary, maxLines = 1, style = MaterialTheme.typography.labelSmall,
                                )
                            }
                            val media = message.media
                            val voice = message.voice
                            // A location (or a live share) shows on its map; a tap opens it full screen.
                            val openFull = { viewModel.timelineUiState.update { it.copy(viewedRowId = row.id) } }
                            if (message.live != null) {
                                app.location.LiveLocationMessageView(message.live, openFull)
                            } else if (message.location != null) {
                                app.location.LocationMessageView(message.location, openFull)
                            } else if (media != null) {
                                MediaTimelineItem(message, media, loader, expanded = false, tapped = false, onOpenViewer = { viewModel.timelineUiState.update { it.copy(viewedRowId = row.id) } }, onCancelUpload = {})
                            } else if (voice != null) {
                                VoiceRow(row.id, voice, player, onPlay, onSeek, onSpeed, palette)
                            } else if (message.poll != null) {
                                app.poll.RoomPollBubble(message.poll, viewModel)
                            } else {
                                Text(linkedBody(message.body.orEmpty(), ui.selection == null), color = palette.inkPrimary, style = MaterialTheme.typography.bodyMedium)
                            }
                        }
                        // Its reactions: a tap adds or takes back one's own, a long press lists who reacted (DragGestureHandler).
                        val reactions = viewModel.reactionsState.collectAsState().value[row.id].orEmpty()
                        if (reactions.isNotEmpty()) Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                            reactions.forEach { reaction ->
                                val gestures = remember(reaction) {
                                    DragGestureHandler({ _: Any? -> viewModel.timelineUiState.update { it.copy(reactionSheet = reaction) } }, reaction, { key: Any? -> viewModel.toggleReaction(row.id, key as String) })
                                }
                                Text(
                                    "${reaction.key} ${reaction.count}",
                                    Modifier.background(if (reaction.includesOwn) palette.accentWash else palette.surfaceRaised, RoundedCornerShape(10.dp))
                                        .pointerInput(reaction, gestures).padding(horizontal = 6.dp, vertical = 2.dp),
                                    style = MaterialTheme.typography.labelMedium,
                                )
                            }
                        }
                        // A thread's root, in the room, shows its replies' count (ThreadRepliesButtonContent), which opens the thread.
                        val replies = details?.threadReplies
                        if (replies != null && viewModel.threadId == null) {
                            TextButton(onClick = { viewModel.timelineUiState.update { it.copy(openThreadRoot = details.eventId) } }) {
                                ThreadRepliesButtonContent(1, replies)(this, currentComposer, 0)
                            }
                        }
                        MessageTime(message.sentAt)
                        row.details?.receipt?.let { Receipt(viewModel, row, it) }
                    }
                    val menuOpen = remember(ui.actionsRowId) { mutableStateOf(ui.actionsRowId == row.id) }
                    DropdownMenu(expanded = menuOpen.value, onDismissRequest = viewModel::clearActiveRow) {
                        val context = LocalContext.current
                        val messageActions = remember(viewModel) { MessageActionsOf(viewModel) }
                        ReactionDropdownContent(true, viewModel::clearActiveRow, messageActions, row.id, emptyList(), view, 0, context, ItemLabels(context), palette)
                        // The first commit's menu (ScreenContents): a text message's words copied or shared, reply and delete.
                        val text = message.body.takeIf { DropdownItem.COPY in viewModel.rowActions(row) }
                        MessageMenuItems(
                            text, menuOpen, { viewModel.startEditing(row.id) }, { deleteRow(viewModel, row) },
                            { viewModel.clearActiveRow(); messageActions.perform(DropdownItem.COPY, row.id, context) },
                            { viewModel.clearActiveRow(); app.chat3.shareText(context, it) },
                            stringResource(R.string.bipe_app_copy), stringResource(R.string.bipe_app_share),
                            stringResource(R.string.bipe_app_message_action_reply), stringResource(R.string.bipe_app_message_action_delete),
                        )
                        MessageActionItems(viewModel, row)
                    }
                }
            }
        }
        else -> (row.callText ?: row.stateText)?.let {
            Text(it, Modifier.fillMaxWidth(), color = palette.inkSecondary, style = MaterialTheme.typography.bodySmall)
        }
    }
}

/** [body] with each web address a link, which InviteLinkHandler opens while no message is selected ([canOpen]). */
@Composable
private fun linkedBody(body: String, canOpen: Boolean): AnnotatedString {
    val context = LocalContext.current
    val open = rememberUpdatedState(canOpen)
    return remember(body) {
        val text = AnnotatedString.Builder(body)
        val links = Patterns.WEB_URL.matcher(body)
        while (links.find()) {
            val url = links.group().takeIf { "://" in it } ?: continue
            val link = LinkAnnotation.Url(url, TextLinkStyles(SpanStyle(textDecoration = TextDecoration.Underline)), InviteLinkHandler({ open.value }, url, context, text))
            text.addLink(link, links.start(), links.end())
        }
        text.toAnnotatedString()
    }
}

/** What a message's menu does: its reactions through [viewModel], and copying its text. */
private class MessageActionsOf(private val viewModel: RoomTimelineViewModel) : MessageActions {
    override fun react(eventId: String, emoji: String) = viewModel.toggleReaction(eventId, emoji)

    override fun openReactionPicker(eventId: String) = viewModel.timelineUiState.update { it.copy(pickerOpenFor = eventId) }

    override fun perform(item: DropdownItem, eventId: String, context: Context) {
        val text = viewModel.findRowById(eventId)?.message?.body ?: return
        context.getSystemService(ClipboardManager::class.java)?.setPrimaryClip(ClipData.newPlainText(null, text))
        viewModel.showTransientError(RoomNotice.COPIED, null)
    }
}

/** An own message's tick: sent, delivered to the peer's device, or read, with who read it. */
@Composable
private fun Receipt(viewModel: RoomTimelineViewModel, row: TimelineRow, receipt: MessageReceipt) {
    val text = when (receipt.tick) {
        ReceiptTick.SENT -> stringResource(R.string.bipe_receipt_sent)
        ReceiptTick.DELIVERED -> stringResource(R.string.bipe_receipt_delivered)
        ReceiptTick.READ -> stringResource(R.string.bipe_receipt_read, receipt.readers.joinToString { (it as ReceiptReader).name })
    }
    // Its tap lists who read the message (RowAction's kind 1).
    val showReaders = remember(row) { RowAction(viewModel, row, 1) }
    showReadReceipts(viewModel, text, receipt.readers.isNotEmpty(), { showReaders() })
}

/** A voice message: play or pause it through the room's voice player ([player], [onPlay], [onSeek]), with its length and its playback speed, whose tap steps to the next ([onSpeed]). */
@Composable
private fun VoiceRow(rowId: String, voice: VoiceMessage, player: PlayerState, onPlay: (String, VoiceMessage) -> Unit, onSeek: (String, Float) -> Unit, onSpeed: () -> Unit, palette: BipeColors) {
    val playing = player.rowId == rowId && player.playback == PlayState.PLAYING
    Row(verticalAlignment = Alignment.CenterVertically) {
        TextButton(onClick = { onPlay(rowId, voice) }) {
            Text(stringResource(if (playing) R.string.bipe_voice_pause else R.string.bipe_voice_play))
        }
        // Its waveform shows how far it played, and a tap there seeks.
        val progress = if (player.rowId == rowId) player.progress else player.positions[rowId] ?: 0f
        WaveformBars(voice.waveform, progress, { onSeek(rowId, it) }, Modifier.testTag("voice-waveform"))
        val seconds = voice.durationMillis / 1000
        Text("%d:%02d".format(seconds / 60, seconds % 60), color = palette.inkSecondary, style = MaterialTheme.typography.labelMedium)
        TextButton(onClick = onSpeed) { voiceSpeedBadge(palette, player.speed) }
    }
}

/** A message's Delete: its confirmation where the member may delete it, or else the notice that it can't be deleted. */
private fun deleteRow(viewModel: RoomTimelineViewModel, row: TimelineRow) {
    if (row.details?.canDelete == true) {
        viewModel.timelineUiState.update { it.copy(actionsRowId = null, confirmDeleteRowId = row.id) }
    } else {
        viewModel.clearActiveRow()
        viewModel.showTransientError(RoomNotice.MESSAGE_DELETE_FAILED, null)
    }
}

/** What else can be done with one message: reply in its thread, edit, select (to forward or delete several), pin or unpin, and report. */
@Composable
private fun MessageActionItems(viewModel: RoomTimelineViewModel, row: TimelineRow) {
    val details = row.details
    // Outside a thread, a message that isn't in one can start one: its thread opens over the room.
    if (details?.canReply == true && details.eventId != null && !details.inThread && viewModel.threadId == null) {
        DropdownMenuItem(text = { ActionLabel(DataSource.REPLY_PRIVATE, row) }, onClick = {
            viewModel.clearActiveRow()
            viewModel.timelineUiState.update { it.copy(openThreadRoot = details.eventId) }
        })
    }
    if (details?.canEdit == true) {
        DropdownMenuItem(text = { ActionLabel(DataSource.EDIT, row) }, onClick = { viewModel.editMessage(row.id) })
    }
    DropdownMenuItem(text = { ActionLabel(DataSource.SELECT, row) }, onClick = { viewModel.startSelection(row.id) })
    details?.eventId?.let { eventId ->
        val pinned = viewModel.pinnedEventIds.orEmpty().contains(eventId)
        DropdownMenuItem(text = { ActionLabel(if (pinned) DataSource.UNPIN else DataSource.PIN, row) }, onClick = {
            viewModel.clearActiveRow()
            viewModel.togglePin(row.id)
        })
    }
    // Another's message can be reported to the homeserver's moderators (its sheet: RoomDialogs).
    if (row.message?.isOwn == false && details?.eventId != null) {
        DropdownMenuItem(text = { ActionLabel(DataSource.REPORT, row) }, onClick = { viewModel.startReport(row.id) })
    }
}

/** A message menu entry's label: the first commit's PauseCountdownLambda (labelFor's words for [action] on [row]; no countdown runs). */
@Composable
private fun ActionLabel(action: DataSource, row: TimelineRow) = PauseCountdownLambda(false, 0, action, row, LocalAppColors.current).invoke(currentComposer, 0)
