package app.dialogs

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import app.matrix.AccountSession
import app.ui.LocalAppColors
import app.timeline.DeleteConfirmDialogContent
import app.timeline.ForwardPicker
import app.timeline.RoomTimelineViewModel
import chat.bipe.app.R

/** The room's confirmations (deleting one message, or the selected ones) and the forward picker. */
@Composable
fun RoomDialogs(viewModel: RoomTimelineViewModel, session: AccountSession, roomName: String) {
    val ui by viewModel.timelineUiState.collectAsState()
    val forwarding = ui.forwardingRowIds
    if (forwarding != null) {
        ForwardPicker(viewModel, session, forwarding)
    } else if (ui.confirmDeleteRowId != null) {
        ConfirmDelete(stringResource(R.string.bipe_room_delete_confirm), DeleteConfirmDialogContent(viewModel, LocalAppColors.current, 0), viewModel::cancelDelete)
    } else if (ui.confirmsDeleteSelection) {
        val count = ui.selection.orEmpty().size
        ConfirmDelete(stringResource(R.string.bipe_room_delete_selection_confirm, count), DeleteConfirmDialogContent(viewModel, LocalAppColors.current, 1), viewModel::clearSelection)
    }
}

/** [confirm] is the first commit's confirm button (DeleteConfirmDialogContent: its delete, in the danger ink). */
@Composable
private fun ConfirmDelete(text: String, confirm: Function2<Composer, Int, Any?>, onCancel: () -> Unit) {
    AlertDialog(
        onDismissRequest = onCancel,
        confirmButton = { confirm(currentComposer, 0) },
        dismissButton = { TextButton(onClick = onCancel) { Text(stringResource(R.string.bipe_app_cancel)) } },
        text = { Text(text) },
    )
}
