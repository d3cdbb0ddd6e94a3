/*
 * Exercises TaggedHolder's PIN lock with the application context: setting a PIN, enabling the
 * lock, reading the state back through a second holder, and counting wrong tries until lockout.
 * Verification and the remaining lockout go through TaggedHolder's companion functions, with the
 * holder passed in.
 */
package app.core

import androidx.test.core.app.ApplicationProvider
import applock.PinResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppLockTest {
    @Test
    fun pinLocksAndWrongPinsLockOut() {
        val lock = TaggedHolder(ApplicationProvider.getApplicationContext<android.content.Context>())
        assertFalse(lock.isLocked())
        assertTrue(lock.setPin("2468"))
        lock.setLockEnabled(true)
        // A second holder reads the same encrypted file.
        assertTrue(TaggedHolder(ApplicationProvider.getApplicationContext<android.content.Context>()).isEnabled())
        assertEquals(PinResult.Valid, TaggedHolder.verifyPin(lock, "2468"))
        // Four wrong tries are answered Invalid, and the fifth is the first to return LockedOut.
        repeat(4) { assertEquals(PinResult.Invalid, TaggedHolder.verifyPin(lock, "0000")) }
        assertTrue(TaggedHolder.verifyPin(lock, "0000") is PinResult.LockedOut)
        // During the lockout even the right PIN is refused.
        assertTrue(TaggedHolder.verifyPin(lock, "2468") is PinResult.LockedOut)
        // While locked out, remainingLockout returns a non-null, positive amount.
        assertTrue(TaggedHolder.remainingLockout(lock)!! > 0)
    }
}
