/*
 * Performs one of two room refreshes chosen by kind. Kind 0 reloads room state and rebuilds
 * timeline items, and any other kind refreshes mention suggestions.
 */
package app.timeline

import org.gallarel.rustcomponents.sdk.Room

class RoomRefreshJob(
    private val kind: Int,
    private val viewModel: RoomTimelineViewModel,
    private val room: Room,
) {
    suspend fun run() {
        if (kind == 0) {
            // Keep reloading while another refresh was requested during the last one.
            while (viewModel.isPaginating) {
                // Cleared before reloading, so a request made during this pass sets it again and
                // causes another pass.
                viewModel.isPaginating = false
                viewModel.loadRoomState(room)
                viewModel.rebuildTimelineItems()
            }
        } else {
            val userId = viewModel.session.userId
            viewModel.mentionSuggester.refresh(room, userId)
        }
    }
}
