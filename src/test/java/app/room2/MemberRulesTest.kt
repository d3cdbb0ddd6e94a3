/*
 * Unit-tests three rules without any server: the role thresholds of roleForPowerLevel, how
 * Person.matches normalises a search query, and how notificationSettingFor maps a room mode
 * depending on the direct flag.
 */
package app.room2

import org.gallarel.rustcomponents.sdk.RoomNotificationMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class MemberRulesTest {
    @Test
    fun rolesFollowPowerLevelThresholds() {
        assertEquals(MemberRole.ADMIN, roleForPowerLevel(100))
        assertEquals(MemberRole.MODERATOR, roleForPowerLevel(99))
        assertEquals(MemberRole.MODERATOR, roleForPowerLevel(50))
        assertEquals(MemberRole.MEMBER, roleForPowerLevel(49))
        assertEquals(MemberRole.MEMBER, roleForPowerLevel(-1))
    }

    @Test
    fun memberSearchIgnoresAccentsCaseAndTheAtSign() {
        val person = Person("@joao:bipe.example", "João Souza", null, "jsouza")
        assertTrue(person.matches("joao"))
        // The query has surrounding spaces, capital letters and a leading "@", and it still
        // matches the username "jsouza".
        assertTrue(person.matches(" @JSOU "))
        assertTrue(person.matches("@"))
        assertFalse(person.matches("maria"))
    }

    @Test
    fun mentionsOnlyModeDependsOnTheDirectFlag() {
        // The same mentions-only mode gives MENTIONS_LEGACY for a direct chat and QUIET otherwise.
        assertEquals(NotifyMode.MENTIONS_LEGACY, notificationSettingFor(RoomNotificationMode.MENTIONS_AND_KEYWORDS_ONLY, true))
        assertEquals(NotifyMode.QUIET, notificationSettingFor(RoomNotificationMode.MENTIONS_AND_KEYWORDS_ONLY, false))
        assertEquals(NotifyMode.MUTE, notificationSettingFor(RoomNotificationMode.MUTE, false))
    }
}
