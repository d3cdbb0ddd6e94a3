/*
 * Shows a dialog that previews the sticker pack named by ref and offers to add it. A
 * LaunchedEffect loads the preview once for each ref and marks the pack as added when it is
 * already in the emote rooms. The body shows a spinner until loading ends, an error if no preview
 * was read, or else the creator and a grid of the stickers. The confirm slot shows either the
 * added text or an add button. All of its state is keyed on ref, so a different ref resets it.
 */
package app.sticker

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.appearance.ProfileRepository
import app.matrix.AccountSession
import app.stickers.MatrixStickerApi
import app.stickers.StickerPackPreview
import app.stickers.StickerPackRef
import app.stickers.getRoomEmoteSettings
import app.stickers.isRoomInEmoteRooms
import app.ui.LocalAppColors
import chat.bipe.app.R
import app.chat3.ComposeActionFunction
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/**
 * The sticker pack that a link opened from outside names ([ref], DeepLinks' StickerPackLink): its name, its
 * maker and its stickers, read from the pack's room. Adding it (ComposeActionFunction kind 2, through addStickerPack) joins the room and puts the
 * pack in the account's sticker rooms, where the picker finds it; a pack already there reads as added.
 */
@Composable
fun StickerPackLinkDialog(session: AccountSession, api: MatrixStickerApi, ref: StickerPackRef, onClose: () -> Unit) {
    // This scope is tied to the dialog's composition, and the add button's scope below is built as
    // its child.
    val scope = rememberCoroutineScope()
    // Fetches the sticker pictures for the StickerCells in the grid, and is rebuilt only when the
    // session changes.
    val media = remember(session) { ProfileRepository(session.client) }
    // Keyed on ref like the states below it. A new ref starts again with no preview, not loaded,
    // not adding and no status.
    val preview = remember(ref) { mutableStateOf<StickerPackPreview?>(null) }
    val loaded = remember(ref) { mutableStateOf(false) }
    // Read to disable the add button. The state is handed to ComposeActionFunction.
    val adding = remember(ref) { mutableStateOf(false) }
    // ADDED is set during loading when the pack is already in the emote rooms. FAILED is set by
    // the add scope's exception handler.
    val status = remember(ref) { mutableStateOf<StickerAddStatus?>(null) }
    // Handed to ComposeActionFunction. Either this flag or an ADDED status switches the confirm
    // slot to the added text.
    val added = remember(ref) { mutableStateOf(false) }
    LaunchedEffect(ref) {
        // Any failure, including one thrown inside withTokenRetry, leaves preview null, and the
        // body then shows the load error.
        runCatching {
            api.withTokenRetry { token ->
                if (isRoomInEmoteRooms(api, token, ref)) status.value = StickerAddStatus.ADDED
                getRoomEmoteSettings(api, token, ref)
            }
        }.onSuccess { preview.value = it }
        // Reached after success and after failure, so the spinner ends either way.
        loaded.value = true
    }
    // Read once per recomposition so the title, body and confirm slot all see the same preview.
    val shown = preview.value
    AlertDialog(
        onDismissRequest = onClose,
        title = { Text(shown?.pack?.displayName ?: shown?.roomName ?: stringResource(R.string.bipe_stickers_title)) },
        text = {
            Column {
                // Checked in order: still loading, then no preview, then the content.
                when {
                    !loaded.value -> CircularProgressIndicator()
                    shown == null -> Text(stringResource(R.string.bipe_stickers_error_load))
                    else -> {
                        // The creator line appears only when the preview names one.
                        shown.creatorId?.let { Text(stringResource(R.string.bipe_sticker_pack_by, it)) }
                        // Cells of at least 64dp, with the grid's height capped at 320dp.
                        LazyVerticalGrid(GridCells.Adaptive(64.dp), Modifier.heightIn(max = 320.dp)) {
                            // Keyed by each sticker's key. The no-op handlers mean tapping or
                            // long-pressing a preview does nothing.
                            items(shown.pack.stickers, key = { it.key }) { StickerCell(it, media, {}, {}) }
                        }
                        // Shown below the grid once an add attempt has failed.
                        if (status.value == StickerAddStatus.FAILED) Text(stringResource(R.string.bipe_app_save_error), color = LocalAppColors.current.trustDangerInk)
                    }
                }
            }
        },
        confirmButton = {
            if (status.value == StickerAddStatus.ADDED || added.value) {
                // No button is offered once the pack counts as added.
                Text(stringResource(R.string.bipe_sticker_pack_added))
            } else if (shown != null) {
                // The first commit's add (ComposeActionFunction kind 2); a pack not added reads as failed.
                val onAdd = remember(ref) {
                    // Any exception that escapes the add coroutines marks the status FAILED.
                    val failed = CoroutineExceptionHandler { _, _ -> status.value = StickerAddStatus.FAILED }
                    // The SupervisorJob is a child of the dialog's Job. A failed add does not
                    // cancel the dialog's scope, and leaving the composition cancels the add. The
                    // action is built once for each ref.
                    ComposeActionFunction(api, CoroutineScope(scope.coroutineContext + SupervisorJob(scope.coroutineContext[Job]) + failed), adding, session.client, ref, added)
                }
                // Disabled while an add is in progress, so the add cannot be started twice at
                // once.
                TextButton(onClick = onAdd, enabled = !adding.value) { Text(stringResource(R.string.bipe_sticker_pack_add)) }
            }
        },
        dismissButton = { TextButton(onClick = onClose) { Text(stringResource(R.string.bipe_app_close)) } },
    )
}
