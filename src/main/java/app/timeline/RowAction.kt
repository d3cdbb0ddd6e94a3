/*
 * Runs a timeline action on one row, chosen by the code i, when the object is invoked as a
 * function. Code 0 and any unlisted code highlight the row. Code 1 may open the readers sheet,
 * code 2 aborts a pending send, code 3 tests for index 0 and code 4 starts editing.
 */
package app.timeline

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Delegate wrapping a row-scoped action. */
class RowAction(val timeline: RoomTimelineViewModel, val event: TimelineRow, val i: Int) : () -> Any {
    /**
     * Codes 0–2 return Unit and the rest return a Boolean, so callers get no single result type.
     */
    override fun invoke(): Any =
        when (i) {
            0 -> {
                val evtId = event.id
                timeline.highlightRow(evtId)
                Unit
            }

            1 -> {
                val evtId = event.id
                // Outside overlay mode, a non-empty reader list of the row becomes the pending jump.
                if (timeline.roomState.showsOthersRead) {
                    // The sheet is set only for a non-null, non-empty reader list; otherwise the
                    // UI state stays unchanged.
                    timeline.findRowById(evtId)?.details?.receipt?.readersUpToHere?.takeIf {
                        it.isNotEmpty()
                    }?.let { profiles ->
                        timeline.timelineUiState.update { state -> state.copy(readersSheet = profiles) }
                    }
                }
                Unit
            }

            2 -> {
                val evtId = event.id
                // The abort is launched on the view model's scope, so invoke returns before it
                // finishes. A missing item, event or handle skips it.
                timeline.findTimelineItem(evtId)?.asEvent()?.lazyProvider?.getSendHandle()?.let { handle ->
                    timeline.scope.launch { handle.abort() }
                }
                Unit
            }

            3 -> {
                val evtId = event.id
                // For example, a row at index 3 gives false.
                timeline.rowIndex(evtId) == 0
            }

            4 -> {
                val evtId = event.id
                timeline.startEditing(evtId)
                true
            }

            else -> {
                val evtId = event.id
                timeline.highlightRow(evtId)
                true
            }
        }
}
