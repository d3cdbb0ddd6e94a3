package app.timeline

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import chat.bipe.app.R

/** The delete dialogs' text (DeleteSelectionDialogs kind 0): one message, or the selected ones with their count. */
@Composable
fun ShowInfoSection(viewModel: RoomTimelineViewModel) {
    val ui by viewModel.timelineUiState.collectAsState()
    Text(if (ui.confirmDeleteRowId != null) stringResource(R.string.bipe_room_delete_confirm) else stringResource(R.string.bipe_room_delete_selection_confirm, ui.selection.orEmpty().size))
}

/** The label of the one-message dialog's cancel button (DeleteSelectionDialogs kind 1). */
@JvmField
val bodyStyle2: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.bipe_app_cancel)) }

/** The label of the selection dialog's cancel button (DeleteSelectionDialogs kind 2). */
@JvmField
val dividerSlot: @Composable RowScope.() -> Unit = bodyStyle2
