package app.timeline

import org.gallarel.rustcomponents.sdk.Room
import r8.injectTopicReply
import app.api.model.FeedPost
import app.api.model.FeedText

class PostActionCoroutine(
    private val store: RoomTimelineViewModel,
    private val postId: String
) {
    /**
     * Without a thread root the draft body and reply target go to
     * [RoomTimelineViewModel.resolveReplyTarget].
     * With a thread root the body is passed to [injectTopicReply] for the
     * draft's room when that room can be looked up, and the thread root is
     * stored in the report target state.
     */
    suspend fun resolveDraft(draft: Draft) {
        val raw = draft.body
        val topic = draft.threadRoot
        if (topic == null) {
            store.resolveReplyTarget(raw, draft.replyTo)
            return
        }
        // A failing room lookup is treated like a missing room.
        val room: Room? = runCatching {
            // A missing session or client also gives null here and skips the injection.
            ClientHolder.session?.client?.getRoom(draft.roomId)
        }.getOrNull()
        if (room != null) {
            injectTopicReply(room, raw, topic)
        }
        // Set even when no room was found, so the thread root is recorded whether or not the reply
        // was injected.
        store.reportTargetState.value = topic
    }

    suspend fun deletePost(accessToken: String?) {
        store.feedApi.executeRequest<Unit>(
            method = "DELETE",
            pathSegments = listOf("v1", "me", "feed", "posts", postId),
            authToken = accessToken,
            deserializer = null
        )
    }

    /**
     * Here postId is sent as the FeedText content, not as a path segment, and the response is
     * decoded as a FeedPost.
     */
    suspend fun createPost(accessToken: String?) =
        store.feedApi.executeRequest(
            method = "POST",
            pathSegments = listOf("v1", "me", "feed", "posts"),
            body = store.feedApi.encodeBody(FeedText.serializer(), FeedText(postId)),
            authToken = accessToken,
            deserializer = FeedPost.serializer()
        )
}
