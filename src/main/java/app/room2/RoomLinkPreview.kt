/*
 * Immutable room summary: optional name, avatar URL and topic, member count and knock flag.
 */
package app.room2

data class RoomLinkPreview(
    val name: String?,
    val avatarUrl: String?,
    val topic: String?,
    val memberCount: Long,
    val canKnock: Boolean,
)
