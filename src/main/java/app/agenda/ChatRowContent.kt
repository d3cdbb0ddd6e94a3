@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.agenda

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.chat3.ChatCommands
import app.chat3.ChatCommandsMenu
import app.chat3.ChatSummary
import app.recovery.compose

/**
 * Composable contents over a chat that R8 merged, [kind] picking one: 10 is the chat row card's
 * commands menu (people.ScreenLambda's chat row, whose long press opens [open]): the list's
 * ChatCommandsMenu of [chat]'s [commands], a chat without a swipe-away action being archived, as
 * the list's rows read it; choosing an action or leaving the menu closes it.
 */
class ChatRowContent(
    private val chat: ChatSummary,
    private val commands: ChatCommands,
    private val open: MutableState<*>,
    private val kind: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if (!composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            composer.skipToGroupEnd()
            return
        }
        when (kind) {
            10 -> {
                @Suppress("UNCHECKED_CAST")
                val shown = open as MutableState<Boolean>
                composer.compose { ChatCommandsMenu(chat, commands, commands.onDismiss == null, shown.value) { shown.value = false } }
            }
        }
    }
}
