/*
 * Holds a room id and its archived flag, with a compact toString.
 */
package app.chat3

import java.util.UUID

data class EchoState(
    val id: UUID,
    val archived: Boolean,
) {
    override fun toString(): String = "Echo(id=$id, archived=$archived)"
}
