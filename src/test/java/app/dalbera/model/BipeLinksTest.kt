/*
 * Checks that handleFromUrl reads a profile link into a lowercased handle and gives null for each
 * handle it refuses.
 */
package app.dalbera.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class BipeLinksTest {
    @Test
    fun handleLinkGivesTheHandleOnlyWhenItIsUsable() {
        assertEquals("ana.souza", BipeLinks.handleFromUrl("https://messenger.example/@Ana.Souza"))
        assertNull(BipeLinks.handleFromUrl("https://messenger.example/@an"))
        // Differs from the accepted link by a hyphen where the dot was, and is expected to give
        // null.
        assertNull(BipeLinks.handleFromUrl("https://messenger.example/@ana-souza"))
        assertNull(BipeLinks.handleFromUrl("https://messenger.example/@suporte"))
    }
}
