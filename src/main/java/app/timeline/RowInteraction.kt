/*
 * Turns a timeline row interaction into a no-argument callback whose mode comes from constructor
 * argument order: view first gives the tap behaviour, details first gives the long press. Both
 * read and update the view model's timelineUiState, the tap editing its selection set and the long
 * press setting actionsRowId to open the row's action menu.
 */
package app.timeline

import android.view.View
import app.dalbera.ui.FeedbackType
import app.api.performHaptic
import kotlinx.coroutines.flow.update
import org.gallarel.rustcomponents.sdk.MsgLikeKind

class RowInteraction private constructor(
    private val mode: Int,
    private val view: View,
    private val details: RoomTimelineViewModel,
    private val row: TimelineRow,
) : () -> Unit {
    constructor(view: View, details: RoomTimelineViewModel, row: TimelineRow) : this(0, view, details, row)

    constructor(details: RoomTimelineViewModel, row: TimelineRow, view: View) : this(1, view, details, row)

    override fun invoke() {
        when (mode) {
            0 -> {
                // While a selection is active, a tap toggles the row in it; an emptied selection ends it.
                performHaptic(view, FeedbackType.Tick)
                val rowId = row.id
                // Without an active selection, the tap only gives the haptic tick.
                val setSelection = details.timelineUiState.value.selection ?: return
                val changedSelection =
                    if (rowId in setSelection) {
                        setSelection - rowId
                    } else {
                        // The cap is checked only when adding: with 10 rows already selected, an
                        // eleventh brings a notice and leaves the selection unchanged.
                        if (setSelection.size >= 10) {
                            details.showTransientError(RoomNotice.SELECT_LIMIT, null)
                            return
                        }
                        val targetRow = details.findRowById(eventId = rowId)
                        // A row no longer found, or one that can't be replied to, is not added and
                        // gets no notice.
                        if (targetRow == null || !details.isReplyable(item = targetRow)) return
                        setSelection + rowId
                    }
                details.timelineUiState.update { state ->
                    state.copy(selection = changedSelection.ifEmpty { null })
                }
            }
            else -> {
                // A long press marks a message row that offers any action; a deleted one, its content gone, offers none.
                val rowId = row.id
                // With the row menu disabled, a long press does nothing, not even haptic feedback.
                if (details.rowMenuEnabled) {
                    val targetRow = details.findRowById(eventId = rowId)
                    if (targetRow != null) {
                        val kind = targetRow.kind
                        // Only message and undecryptable rows can open the menu.
                        if ((kind == TimelineItemKind.MESSAGE || kind == TimelineItemKind.UNDECRYPTABLE) && details.contentKind(rowId) !is MsgLikeKind.Redacted &&
                            (RoomTimelineViewModel.isActionable(targetRow) || details.rowActions(targetRow).isNotEmpty())
                        ) {
                            details.timelineUiState.update { state -> state.copy(actionsRowId = rowId) }
                            // The hold haptic fires only once the row's id has been stored.
                            performHaptic(view, FeedbackType.Hold)
                        }
                    }
                }
            }
        }
    }
}
