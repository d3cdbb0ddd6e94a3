package app.recovery

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecoveryLinksTest {
    private fun token(link: String) = recoveryTokenFromUri(Uri.parse(link))

    @Test
    fun aRecoveryLinkGivesItsTrimmedToken() {
        assertEquals("ab_1-Z", token("https://messenger.example/recuperar#ab_1-Z"))
        assertEquals("ab_1", token("https://messenger.example/recuperar/#%20ab_1%20"))
    }

    @Test
    fun otherLinksAndBadTokensGiveNothing() {
        assertNull(token("http://messenger.example/recuperar#abc"))
        assertNull(token("https://other.example/recuperar#abc"))
        assertNull(token("https://messenger.example/recuperar/mais#abc"))
        assertNull(token("https://messenger.example/recuperar"))
        assertNull(token("https://messenger.example/recuperar#a%20b"))
        assertNull(token("https://messenger.example/recuperar#a.b"))
        assertNull(token("https://messenger.example/recuperar#" + "a".repeat(129)))
    }
}
