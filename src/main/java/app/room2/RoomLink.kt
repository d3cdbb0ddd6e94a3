/*
 * Names a room target by id or alias, with via entries and an optional event id.
 */
package app.room2

data class RoomLink(
    val idOrAlias: String,
    val isAlias: Boolean,
    val via: List<String>,
    val eventId: String?
)
