/*
 * Checks that parseJsonObjects keeps only the objects of a JSON array and gives null for a
 * non-array, and that findJsonEntry finds an event by type and state key.
 */
package app.fontloader

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class FontLoaderTest {
    @Test
    fun stateEventsAreTheObjectsOfAJsonArray() {
        val events = FontLoader.parseJsonObjects("""[{"type":"im.ponies.room_emotes","state_key":"p"}, 1]""")!!
        assertEquals(1, events.size)
        assertEquals(events[0], FontLoader.findJsonEntry(events, "im.ponies.room_emotes", "p"))
        assertNull(FontLoader.parseJsonObjects("{}"))
    }
}
