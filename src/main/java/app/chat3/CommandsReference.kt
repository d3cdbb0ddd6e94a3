/*
 * Acts as a function from ChatSummary to ChatRowCommands, holding the list-wide rooms, state
 * holders, model and row callbacks so callers pass only the row.
 */
package app.chat3

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class CommandsReference(
    private val rooms: List<ChatSummary>,
    private val pinnedState: State<Set<String>>,
    private val readState: State<Set<String>>,
    private val listModel: ChatListModel,
    private val onRowClick: (ChatSummary) -> Unit,
    private val onRowLongClick: (ChatSummary) -> Unit,
    private val onRowAction: (ChatSummary) -> Unit,
    private val expandedState: MutableState<Set<String>>,
) : (ChatSummary) -> ChatRowCommands {
    /**
     * Each call hands every held value plus the given summary to commands, in a fixed order.
     */
    override fun invoke(p0: ChatSummary): ChatRowCommands =
        commands(
            rooms,
            pinnedState,
            readState,
            listModel,
            onRowClick,
            onRowLongClick,
            onRowAction,
            expandedState,
            p0,
        )
}
