package app.chat3

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.appearance.ProfileRepository
import app.appearance.avatar
import app.recovery.compose

/** The chat list's cards, under the names that people.ScreenLambda's chat row (its last kind) calls. */
object ChatCards {
    /**
     * A chat's row in compiled form, as the list's ArchiveButton draws it: avatar, name and last
     * message, the unread mark; a tap runs [onClick], a long press [onLongClick]; [content] (the
     * row's commands menu, agenda.ChatRowContent kind 10) is drawn over it.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun ChatRow(chat: ChatSummary, repository: ProfileRepository, onLongClick: () -> Unit, content: Any?, onClick: () -> Unit, composer: Composer, changed: Int, defaults: Int) {
        composer.compose {
            Box {
                Row(
                    Modifier.fillMaxWidth().combinedClickable(onLongClick = onLongClick, onClick = onClick).padding(horizontal = 16.dp, vertical = 10.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    avatar(chat.name, chat.avatarUrl, repository, 44f, chat.peerUserId?.takeIf { chat.isDm })
                    ChatRowText(chat)
                    if (chat.hasUnread) UnreadMark(chat)
                }
                (content as (Composer, Int) -> Unit)(currentComposer, 0)
            }
        }
    }
}
