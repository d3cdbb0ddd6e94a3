package app.chat3

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import app.agenda.EmptyStateContent
import app.appearance.ProfileRepository
import app.dalbera.ui.BipeColors
import app.dispatch.ComposableBlock
import app.people.LazyItemsContent

class RoomListColumn(
    private val rooms: ArrayList<ChatSummary>,
    private val colors: BipeColors,
    private val onItemClick: (ChatSummary) -> Unit,
    private val profileRepository: ProfileRepository,
    private val showHeader: Boolean,
    private val iconContent: ComposableBlock,
    private val onWhoCanMessage: () -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        if (rooms.isEmpty()) {
            scope.item(key = "empty") { EmptyStateContent(colors) }
        } else {
            // Keyed by roomId so rows keep their state when reordered; Compose rejects duplicate
            // keys.
            scope.items(rooms, key = { room -> room.roomId }) { room ->
                RoomListItemContent(room, onItemClick, profileRepository, showHeader, iconContent, colors)
            }
        }

        // This footer is always added, after either the empty state or the rooms.
        scope.item(key = "who-can-message") { LazyItemsContent(onWhoCanMessage) }
    }
}
