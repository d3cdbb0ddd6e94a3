/*
 * Renders a list of chat results in composition: index 0 hands the whole list to showChatMural,
 * and any other index draws each item as a chat action row with its own style and commands.
 */
package app.chat3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui.ChatListOwner
import java.util.ArrayList

class ResultListLambda(
    private val items: ArrayList<Any?>,
    private val owner: ChatListOwner,
    private val query: String,
    private val mapper: ActionFunctionRef,
    private val navigator: Any,
    private val index: Int,
) {
    @Composable
    fun invoke(scope: Any) {
        when (index) {
            0 -> showChatMural(
                items,
                owner,
                query,
                mapper,
                navigator
            )

            else -> {
                for (item in items) {
                    // Every item must be a ChatRowState, or this cast throws.
                    val row = item as ChatRowState
                    val entry = row.entry
                    val style = mapper.invoke(entry)
                    // Keyed on navigator and row, remember keeps one ChatRowCommands per row
                    // across recompositions and rebuilds it when either key changes.
                    val commands = remember(navigator, row) { ChatRowCommands(navigator, row, 0) }
                    showChatActions(row, owner, query, style, commands)
                }
            }
        }
    }
}
