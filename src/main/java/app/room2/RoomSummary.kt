package app.room2

import app.people.Person

/** What the group details screen shows about a room; [description] is null without a topic. */
data class RoomSummary(
    val memberCount: Int,
    val name: String,
    val avatarUrl: String?,
    val description: String?,
    /** Members drawn in place of a missing room photo. */
    val heroes: List<Person>,
)
