/*
 * Holds one list row's snapshot and callbacks and, when invoked in a LazyItemScope, renders it as
 * a ChatMuralItem with commands built from the row's account; only the row at index 0 gets the
 * full rail.
 */
package app.chat3

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.agenda.StateSetterCallback
import app.appearance.ProfileRepository

class ChatListItemContent (
    private val itemData: AccountSnapshot,
    private val index: Int,
    private val listState: ProfileRepository,
    private val roomId: String,
    private val commandsFactory: CommandsReference,
    private val onAction: (ChatSummary) -> Unit,
    private val model: ChatListModel,
    private val appTheme: StateSetterCallback
) {

    @Composable
    operator fun LazyItemScope.invoke() {
        val room = itemData.account
        val commands = commandsFactory(room)

        // The click lambda is remembered, keyed on onAction and itemData, so recompositions reuse
        // it until either changes; it passes only the account on.
        ChatMuralItem(
            summary = itemData,
            showFullRail = index == 0,
            listState = listState,
            logoutSlotRoomId = roomId,
            commands = commands,
            onAction = remember(onAction, itemData) { { onAction(itemData.account) } },
            model = model,
            appTheme = appTheme,
        )
    }

}
