package app.timeline

import org.gallarel.rustcomponents.sdk.MembershipState
import org.gallarel.rustcomponents.sdk.Room
import org.gallarel.rustcomponents.sdk.RoomMember
import player.timeline.MentionSuggestion

/** The room's members that a mention may name (read by [refresh], RoomRefreshJob's kind 1), and those that a typed query finds. */
class MentionSuggester {
    private var members: List<RoomMember> = emptyList()

    /** Reads the joined members of [room], all but [userId] (the account's own). */
    suspend fun refresh(room: Room, userId: String) {
        members = runCatching { room.members().let { it.nextChunk(it.len()) } }.getOrNull().orEmpty()
            .filter { it.membership == MembershipState.Join && it.userId != userId }
    }

    /** The members whose name or id holds [query] (what follows the typed "@"). */
    fun suggest(query: String): List<MentionSuggestion> =
        members.map { MentionSuggestion(it.userId, it.displayName ?: it.userId) }
            .filter { it.name.contains(query, ignoreCase = true) || it.userId.contains(query, ignoreCase = true) }

    /** The member [userId], once read. */
    fun member(userId: String): RoomMember? = members.firstOrNull { it.userId == userId }
}
