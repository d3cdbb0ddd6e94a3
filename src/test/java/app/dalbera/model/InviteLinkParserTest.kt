/*
 * Checks that a group link's code and a typed code both come out uppercased and grouped by four
 * with hyphens.
 */
package app.dalbera.model

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InviteLinkParserTest {
    @Test
    fun groupLinkAndTypedCodeGiveTheCode() {
        assertEquals("ABCD-EF12-3456", InviteLinkParser.extractGroupCode(Uri.parse("https://ChatApp.example/g/abcd-ef12-3456")))
        // A link with a three-character code is expected to give null.
        assertNull(InviteLinkParser.extractGroupCode(Uri.parse("https://chatapp.example/g/abc")))
        assertEquals("ABCD-EF12-3456", InviteLinkParser.normalizeCode("abcd ef12 3456"))
        // A typed code that ends short keeps its partial last group instead of being refused.
        assertEquals("ABCD-EF12-3", InviteLinkParser.normalizeCode("abcd ef12 3"))
    }
}
