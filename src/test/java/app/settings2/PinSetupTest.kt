/*
 * Unit-tests PinSetup's create-then-confirm state machine without any UI. Digits are fed one at a
 * time through onDigitEntered. The test reads the error and step state flows after each step, and
 * a callback reports the PIN only once it is accepted.
 */
package app.settings2

import android.view.View
import androidx.test.core.app.ApplicationProvider
import android.content.Context
import chat.bipe.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PinSetupTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * onDigitEntered takes a View; a plain View on the Robolectric context is enough here.
     */
    private val view = View(context)

    /**
     * The done callback defaults to a no-op, so steps that shouldn't finish need no listener.
     */
    private fun PinSetup.type(pin: String, done: (String) -> Unit = {}) =
        pin.forEach { onDigitEntered(context, view, it.toString(), done) }

    @Test
    fun appLockPinIsTakenOnlyWhenStrongAndTypedTwiceAlike() {
        val setup = PinSetup()
        var taken: String? = null
        // A plain sequence is rejected at once, and the step stays on CREATE.
        setup.type("12345678")
        assertEquals(context.getString(R.string.bipe_pin_weak_sequence), setup.error.value)
        assertEquals(PinMode.CREATE, setup.step.value)

        setup.type("29471638")
        assertEquals(PinMode.CONFIRM, setup.step.value)
        // A mismatched confirmation never calls done; it sets the mismatch error and goes back to
        // CREATE.
        setup.type("29471639") { taken = it }
        assertNull(taken)
        assertEquals(context.getString(R.string.bipe_pin_mismatch), setup.error.value)
        assertEquals(PinMode.CREATE, setup.step.value)

        setup.type("29471638")
        // Only a matching second entry passes the PIN to done.
        setup.type("29471638") { taken = it }
        assertEquals("29471638", taken)
    }
}
