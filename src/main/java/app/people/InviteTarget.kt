/*
 * Pairs a room id with a name in one value.
 */
package app.people

data class InviteTarget(
    val roomId: String,
    val name: String,
)
