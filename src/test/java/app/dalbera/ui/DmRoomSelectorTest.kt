/*
 * Checks that newestRooms maps each peer to its room with the largest timestamp, leaving cleared
 * rooms out unless the flag asks for them.
 */
package app.dalbera.ui

import org.junit.Assert.assertEquals
import org.junit.Test

class DmRoomSelectorTest {
    @Test
    fun eachPeerGetsItsNewestRoomClearedOnesOnlyWhenAsked() {
        val rooms = listOf(
            BipeDmCandidate("!old:x", "@ana:x", 100L, cleared = false),
            BipeDmCandidate("!new:x", "@ana:x", 300L, cleared = true),
            BipeDmCandidate("!quiet:x", "@bia:x", null, cleared = false),
        )
        // Without cleared rooms the 300 room is skipped and the 100 room wins; a null timestamp
        // still gives its peer a room.
        assertEquals(mapOf("@ana:x" to "!old:x", "@bia:x" to "!quiet:x"), DmRoomSelector.newestRooms(rooms, false))
        assertEquals(mapOf("@ana:x" to "!new:x", "@bia:x" to "!quiet:x"), DmRoomSelector.newestRooms(rooms, true))
    }
}
