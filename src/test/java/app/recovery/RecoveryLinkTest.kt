/*
 * Unit-tests recoveryTokenFromUri through a helper that parses each string with android.net.Uri,
 * which is why the Robolectric runner is used. The accepted cases and the refused ones together
 * fix the form of a recovery link: the https scheme, the shown host, that exact path with or
 * without a trailing slash, and a fragment that is trimmed and limited in its characters and its
 * length.
 */
package app.recovery

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Which incoming links the start takes for a recovery link, and the token it reads from them. */
@RunWith(RobolectricTestRunner::class)
class RecoveryLinkTest {
    private fun token(link: String) = recoveryTokenFromUri(Uri.parse(link))

    @Test
    fun aRecoveryLinkGivesItsTrimmedToken() {
        assertEquals("ab_1-Z", token("https://messenger.example/recuperar#ab_1-Z"))
        // Surrounding spaces are trimmed, and letters, digits, underscore and hyphen are all kept
        // as part of the token.
        assertEquals("ab_1", token("https://messenger.example/recuperar/#  ab_1 "))
    }

    @Test
    fun otherLinksAndBadTokensAreNotRecoveryLinks() {
        assertNull(token("http://messenger.example/recuperar#abc"))
        assertNull(token("https://other.example/recuperar#abc"))
        assertNull(token("https://messenger.example/recuperar/more#abc"))
        assertNull(token("https://messenger.example/recuperar"))
        // The fragment is percent-decoded: spaces alone leave nothing after trimming, and an inner
        // space is refused, as is the dot in the next case.
        assertNull(token("https://messenger.example/recuperar#%20%20"))
        assertNull(token("https://messenger.example/recuperar#a%20b"))
        assertNull(token("https://messenger.example/recuperar#a.b"))
        // A fragment of 129 characters is refused for its length alone.
        assertNull(token("https://messenger.example/recuperar#" + "a".repeat(129)))
    }
}
