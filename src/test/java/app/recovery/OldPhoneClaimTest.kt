package app.recovery

import app.dispatch2.SessionStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The old-phone recovery's scanner states: camera refused, a code that isn't a link code, scanning again. */
@RunWith(RobolectricTestRunner::class)
class OldPhoneClaimTest {
    @Test
    fun aCodeThatIsNotALinkCodeFailsAndTheUserScansAgain() {
        val app = RuntimeEnvironment.getApplication()
        val controller = QrLoginController(app, SessionStore(app, "sessions"), CoroutineScope(Dispatchers.Unconfined)) {}
        controller.setCameraAvailable(false)
        assertEquals(ClaimPhase.CAMERA_DENIED, controller.state.value.phase)
        controller.setCameraAvailable(true)
        assertEquals(ClaimPhase.SCANNING, controller.state.value.phase)

        controller.onQrCodeScanned("https://example.org".toByteArray())
        assertEquals(ClaimPhase.FAILED, controller.state.value.phase)
        assertEquals(ClaimError.NOT_BIPE_CODE, controller.state.value.error)

        controller.scanAgain()
        assertEquals(ClaimPhase.SCANNING, controller.state.value.phase)
        assertNull(controller.state.value.error)

        // A pasted code goes the same way as a scanned one.
        controller.editPasted("aGVsbG8=")
        assertEquals("aGVsbG8=", controller.state.value.pasted)
        controller.submitPasted()
        assertEquals(ClaimError.NOT_BIPE_CODE, controller.state.value.error)
    }
}
