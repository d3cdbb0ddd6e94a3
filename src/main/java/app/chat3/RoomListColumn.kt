/*
 * Fills a lazy list with an empty-state item when there are no rooms, otherwise one row per room,
 * and then adds a who-can-message item in both cases.
 */
package app.chat3

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.currentComposer
import app.agenda.EmptyStateContent
import app.appearance.ProfileRepository
import app.dalbera.ui.BipeColors
import app.dispatch.ComposableBlock
import app.people.LazyItemsContent

/**
 * It implements (LazyListScope) -> Unit, so an instance can be passed directly wherever lazy-list
 * content is expected.
 */
class RoomListColumn(
    private val rooms: ArrayList<InviteInfo>,
    private val colors: BipeColors,
    private val onItemClick: (InviteInfo) -> Unit,
    private val profileRepository: ProfileRepository,
    private val showHeader: Boolean,
    private val iconContent: ComposableBlock,
    private val onWhoCanMessage: () -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        if (rooms.isEmpty()) {
            scope.item(key = "empty") { EmptyStateContent(colors) }
        } else {
            // Rows are keyed by roomId so they keep their identity when the list reorders; Compose
            // rejects duplicate keys, so roomIds must be unique.
            scope.items(rooms.size, key = { index -> rooms[index].roomId }) { index ->
                RoomListItemContent(rooms, onItemClick, profileRepository, showHeader, iconContent, colors)(this, index, currentComposer, 0)
            }
        }

        scope.item(key = "who-can-message") { LazyItemsContent(3, onWhoCanMessage)(this, currentComposer, 0) }
    }
}
