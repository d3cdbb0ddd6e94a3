/*
 * Checks the link parsers on inputs they must refuse (other hosts, plain http, extra path
 * segments, non-user Matrix ids) and the permalink builder's percent-encoding.
 */
package app.dalbera.model

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LinkParsingTest {
    @Test
    fun matrixPermalinkGivesTheUserIdAndNothingElse() {
        // The query string after the user id is dropped from the result.
        assertEquals("@alice:example.org", BipeLinks.permalinkHandle("https://matrix.to/#/@alice:example.org?via=x"))
        assertNull(BipeLinks.permalinkHandle("https://matrix.to/#/!room:example.org"))
        // One more path segment after the user id is enough to give null.
        assertNull(BipeLinks.permalinkHandle("https://matrix.to/#/@alice:example.org/event"))
        // Same fragment as the accepted form, but on another host.
        assertNull(BipeLinks.permalinkHandle("https://evil.example/#/@alice:example.org"))
    }

    @Test
    fun claimAndInviteLinksOutsideTheTrustedHostsAreRefused() {
        // The profile links' host, but over http, so it is refused.
        assertNull(BipeLinks.claimFromUrl("http://messenger.example/@alice#claim=abc"))
        assertNull(BipeLinks.claimFromUrl("https://other.example/@alice#claim=abc"))
        assertNull(BipeLinks.handleFromUrl("https://messenger.example/@alice/x"))
        assertNull(InviteLinkParser.extractGroupCode(Uri.parse("http://chatapp.example/g/ABCD")))
        assertNull(InviteLinkParser.extractGroupCode(Uri.parse("https://elsewhere.example/g/ABCD")))
        assertNull(InviteLinkParser.extractCode(Uri.parse("https://chatapp.example/g/ABCD/x"), "g"))
        // The path segment is not the g asked for, so it gives null even on an accepted host.
        assertNull(InviteLinkParser.extractCode(Uri.parse("https://chatapp.example/convite/ABCD"), "g"))
    }

    @Test
    fun buildsPermalinksWithTheHandlePercentEncoded() {
        assertEquals("https://messenger.example/@ana", BipeLinks.buildPermalink("ana"))
        // A non-ASCII handle is percent-encoded from its UTF-8 bytes.
        assertEquals("https://messenger.example/@%C3%A9", BipeLinks.buildPermalink("é"))
    }
}
