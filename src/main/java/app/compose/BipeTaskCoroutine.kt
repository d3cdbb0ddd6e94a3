package app.compose

import app.chat3.ChatSummary
import app.chat3.RoomListStore
import org.gallarel.rustcomponents.sdk.Timeline
import kotlin.coroutines.cancellation.CancellationException

/**
 * Opens [room]'s timeline for a share's files and hands it, with the room id, to [onShowProgress],
 * whose upload dialog sends them; a room whose timeline can't be had raises [onShowLimitDialog].
 * The share is unblocked ([onBlockedChange] false) either way.
 */
suspend fun BipeTaskCoroutine(
    room: ChatSummary,
    chatList: RoomListStore,
    onShowLimitDialog: (Boolean) -> Unit,
    onShowProgress: (Pair<String, Timeline>?) -> Unit,
    onBlockedChange: (Boolean) -> Unit,
) {
    val timeline = runCatching { chatList.session.client.getRoom(room.roomId)?.timeline() }
        .onFailure { if (it is CancellationException) throw it }
        .getOrNull()
    if (timeline != null) onShowProgress(room.roomId to timeline) else onShowLimitDialog(true)
    onBlockedChange(false)
}
