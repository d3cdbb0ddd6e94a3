/*
 * Shows at most one room dialog at a time from the timeline view model's UI state: the forward
 * picker, a confirmation for deleting one message or the selection, or the report sheet. Each
 * dialog's actions call back into the view model, whose next state decides what shows.
 */
package app.dialogs

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.matrix.AccountSession
import app.people.ScreenLambda
import app.ui.LocalAppColors
import app.timeline.DeleteConfirmDialogContent
import app.timeline.DeleteSelectionDialogs
import app.timeline.ForwardPicker
import app.timeline.RoomTimelineViewModel

/** The room's confirmations (deleting one message, or the selected ones), the forward picker and a message's report. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RoomDialogs(viewModel: RoomTimelineViewModel, session: AccountSession, roomName: String) {
    val ui by viewModel.timelineUiState.collectAsState()
    val forwarding = ui.forwardingRowIds
    val report = ui.report
    // The branches are checked in priority order, so while forwardingRowIds is set no delete
    // confirmation or report shows, even if their state is also set.
    if (forwarding != null) {
        ForwardPicker(viewModel, session, forwarding)
    } else if (ui.confirmDeleteRowId != null) {
        // The single and selection confirmations differ in the last argument to
        // DeleteConfirmDialogContent, the second argument to the cancel DeleteSelectionDialogs,
        // and the dismiss action: cancelDelete here, clearSelection below.
        ConfirmDelete(DeleteSelectionDialogs(viewModel, 0), DeleteConfirmDialogContent(viewModel, LocalAppColors.current, 0), DeleteSelectionDialogs(viewModel, 1, 0), viewModel::cancelDelete)
    } else if (ui.confirmsDeleteSelection) {
        ConfirmDelete(DeleteSelectionDialogs(viewModel, 0), DeleteConfirmDialogContent(viewModel, LocalAppColors.current, 1), DeleteSelectionDialogs(viewModel, 2, 0), viewModel::clearSelection)
    } else if (report != null) {
        // A message's report, as the first commit's ReportSheet (MessageActionSheets, out) shows it: people.ScreenLambda kind 7.
        val colors = LocalAppColors.current
        ModalBottomSheet(onDismissRequest = viewModel::cancelReport, containerColor = colors.surfaceBase) {
            // ScreenLambda builds the sheet body as a function, which is invoked here at once with
            // the sheet's column scope and the current composer.
            ScreenLambda(colors, report, viewModel::editReportReason, viewModel::setReportAlsoBlock, viewModel::cancelReport, viewModel::submitReport)(this, currentComposer, 0)
        }
    }
}

/** The first commit's dialog parts: [text] and [cancel] (DeleteSelectionDialogs), [confirm] (DeleteConfirmDialogContent: its delete, in the danger ink). */
@Composable
private fun ConfirmDelete(text: Function2<Composer, Int, Any?>, confirm: Function2<Composer, Int, Any?>, cancel: Function2<Composer, Int, Any?>, onCancel: () -> Unit) {
    // Dismissing by back press or by tapping outside calls onCancel; the buttons' own actions live
    // in the content passed in.
    AlertDialog(
        onDismissRequest = onCancel,
        confirmButton = { confirm(currentComposer, 0) },
        dismissButton = { cancel(currentComposer, 0) },
        text = { text(currentComposer, 0) },
    )
}
