package app.room

import app.timeline.RoomNotice
import app.timeline.RoomTimelineViewModel

/** The thread the room's composer writes in (RoomActionCoroutine kind 4). */
val RoomTimelineViewModel.threadRootId: String? get() = threadId

/** A post that failed to send: the room shows its error notice. */
fun RoomTimelineViewModel.markPostFailed(postId: String) = showTransientError(RoomNotice.ERROR, null)
