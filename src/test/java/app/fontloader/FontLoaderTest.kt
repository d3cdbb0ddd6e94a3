package app.fontloader

import app.dalbera.model.BipeNotificationTarget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class FontLoaderTest {
    @Test
    fun notificationTargetNeedsAFullUserIdAndARoomId() {
        assertEquals(BipeNotificationTarget("@a:b", "!r"), FontLoader.parseIdPair("@a:b", "!r"))
        assertNull(FontLoader.parseIdPair("@:b", "!r"))
        assertNull(FontLoader.parseIdPair("@a:", "!r"))
        assertNull(FontLoader.parseIdPair("@a:b", "!"))
        assertNull(FontLoader.parseIdPair("@a b:c", "!r"))
    }

    @Test
    fun stateEventsAreTheObjectsOfAJsonArray() {
        val events = FontLoader.parseJsonObjects("""[{"type":"im.ponies.room_emotes","state_key":"p"}, 1]""")!!
        assertEquals(1, events.size)
        assertEquals(events[0], FontLoader.findJsonEntry(events, "im.ponies.room_emotes", "p"))
        assertNull(FontLoader.parseJsonObjects("{}"))
    }
}
