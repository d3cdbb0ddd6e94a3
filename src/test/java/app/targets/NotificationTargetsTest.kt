/*
 * Checks that parseNotificationTarget builds a target only from a user id and a room id of the
 * expected shape, and returns null for each malformed or missing one.
 */
package app.targets

import app.dalbera.model.BipeNotificationTarget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class NotificationTargetsTest {
    @Test
    fun onlyWellFormedAccountAndRoomIdsMakeATarget() {
        assertEquals(BipeNotificationTarget("@a:x", "!r"), parseNotificationTarget("@a:x", "!r"))
        for ((user, room) in listOf("a:x" to "!r", "@:x" to "!r", "@a:" to "!r", "@a:x" to "r", "@a:x" to "!", "@a b:x" to "!r", "@a:x" to "!r\u0000", null to "!r")) {
            assertNull("$user $room", parseNotificationTarget(user, room))
        }
    }
}
