/*
 * Checks that forwardMark sets the forward count one above the original's, starting at 1, and
 * gives null for input that isn't JSON.
 */
package app.forward

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ForwardMarkTest {
    @Test
    fun aForwardedCopyCountsOneForwardMoreThanItsOriginal() {
        assertEquals("""{"chat.bipe.forward_count":1}""", forwardMark("""{"content":{"body":"hi"}}"""))
        assertEquals("""{"chat.bipe.forward_count":3}""", forwardMark("""{"content":{"chat.bipe.forward_count":2}}"""))
        assertNull(forwardMark("not json"))
    }
}
