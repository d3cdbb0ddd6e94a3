/*
 * Maps a user id to a display name by passing it to TimelineItemMapper.resolveSenderName with
 * fixed room facts, row strings and names.
 */
package app.timeline

import java.util.LinkedHashSet

class RowNameResolver(
    private val kind: Int,
    private val roomFacts: RoomFacts,
    private val rowStrings: RowStrings,
    private val names: LinkedHashSet<String>,
) : (String) -> String {
    override fun invoke(userId: String): String =
        TimelineItemMapper.resolveSenderName(
            roomFacts,
            rowStrings,
            names,
            userId,
        )
}
