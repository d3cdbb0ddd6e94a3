/*
 * Checks which URIs DeepLinks turns into link events and which it rejects. Each case clears
 * linkEvents first, then calls an emit function. A true return means an event was stored in
 * readOnlyLinkEvents, which the test compares with the expected value.
 */
package app.people

import android.net.Uri
import app.stickers.StickerPackRef
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeepLinksTest {
    /**
     * Returns null when emitDeepLink rejects the link, so a rejected link and a link that left no
     * event compare the same.
     */
    private fun open(link: String): ListFilter? {
        DeepLinks.linkEvents.value = null
        return if (DeepLinks.emitDeepLink(Uri.parse(link))) DeepLinks.readOnlyLinkEvents.value else null
    }

    @Test
    fun linksOpenStickerPacksProfilesPeopleAndRooms() {
        // The percent-encoded room id in the path arrives decoded in StickerPackRef, with an empty
        // second field.
        assertEquals(StickerPackLink(StickerPackRef("!pack:x.org", "")), open("https://links.example/s/%21pack%3Ax.org"))
        // The handle comes out lowercased, so letter case in the path is not kept.
        assertEquals(ProfileLinkOpen("alice", false), open("https://messenger.example/@Alice"))
        assertEquals(PersonProfile("@bob:x.org", false), open("https://matrix.to/#/@bob:x.org"))
        assertEquals(null, open("https://elsewhere.example/@alice"))
    }

    @Test
    fun groupInviteLinksOpenTheGroupOnlyWithACode() {
        DeepLinks.linkEvents.value = null
        assertTrue(DeepLinks.emitTokenLink(Uri.parse("https://chatapp.example/g/ABCD-EF12-3456")))
        assertTrue(DeepLinks.readOnlyLinkEvents.value is GroupLinkOpen)
        DeepLinks.linkEvents.value = null
        // The same code under a different path segment is rejected and stores no event.
        assertFalse(DeepLinks.emitTokenLink(Uri.parse("https://chatapp.example/x/ABCD-EF12-3456")))
        assertEquals(null, DeepLinks.readOnlyLinkEvents.value)
    }
}
