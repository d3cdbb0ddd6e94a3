/*
 * Checks how TextFormat picks the name to show: for a person from an explicit name, a profile name
 * or a handle, and for a room from its own name, an alternative name or its members.
 */
package app.dalbera.model

import org.junit.Assert.assertEquals
import org.junit.Test

class DisplayNameTest {
    @Test
    fun personNameFallsBackFromExplicitToProfileToHandle() {
        // The explicit name wins over everything else and is expected back trimmed of its spaces.
        assertEquals("Ann", TextFormat.resolveDisplayName("@ann:x.org", explicitName = " Ann ", missingText = "?"))
        // A profile name that only repeats the user id or its local part isn't a name.
        assertEquals("@annie", TextFormat.resolveDisplayName("@ann:x.org", profileName = "ann", handle = "annie", missingText = "?"))
        // With only a profile name equal to the full user id and no handle, nothing usable is
        // left, so the missing text is returned.
        assertEquals("?", TextFormat.resolveDisplayName("@ann:x.org", profileName = "@ann:x.org", missingText = "?"))
    }

    @Test
    fun roomNameListsMembersWhenOneIsUnnamedAndSkipsMatrixIds() {
        val members = arrayListOf("@ann:x.org" to "Ann", "@bob:x.org" to null)
        assertEquals("Ann, someone", TextFormat.resolveRoomName("!r:x.org", "Room", null, null, "unnamed", members = members, noName = "someone"))
        assertEquals("Alt", TextFormat.resolveRoomName("!r:x.org", "#alias:x.org", "Alt", null, "unnamed", members = null))
        assertEquals("unnamed", TextFormat.resolveRoomName("!r:x.org", "bob", null, "@bob:x.org", "unnamed", members = null))
    }
}
