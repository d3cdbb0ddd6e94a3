package app.timeline

import app.api.model.AccountApi
import app.api.model.BipeFeedPost
import app.api.model.BipeFeedPostSerializer
import app.matrix.AccountSession

/** The account server that keeps the user's public feed posts (PostActionCoroutine). */
val RoomTimelineViewModel.feedApi: AccountApi get() = feedAccountApi

private val feedAccountApi by lazy { AccountApi("https://api.app.example") }

/** The serializer of a feed post as the account server answers it. */
fun BipeFeedPost.Companion.serializer() = BipeFeedPostSerializer

/** The session whose drafts PostActionCoroutine resolves: the one DraftManager follows. */
internal object ClientHolder {
    val session: AccountSession? get() = DraftManager.currentSession
}
