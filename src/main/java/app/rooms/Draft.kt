/*
 * Holds a room's draft body with optional reply and thread targets.
 */
package app.rooms

data class Draft(
    val roomId: String,
    val body: String,
    val replyTo: String?,
    val threadRoot: String?,
    val client: String,
)
