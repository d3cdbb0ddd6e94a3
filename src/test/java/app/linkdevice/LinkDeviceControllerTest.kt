/*
 * Drives LinkDeviceController through its QR listeners without any UI. Each test builds a
 * controller over a freshly signed-in client, feeds progress updates straight into a listener, and
 * then reads uiState and the completion callback. The first test covers scanning the new device's
 * code. The second shows that a generated-code listener only acts when its attempt number matches
 * the controller's current attemptCount.
 */
package app.linkdevice

import app.api.model.AccountApi
import app.matrix.AccountSession
import app.settings2.LinkSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.gallarel.rustcomponents.sdk.GrantGeneratedQrLoginProgress
import org.gallarel.rustcomponents.sdk.GrantQrLoginProgress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LinkDeviceControllerTest {
    /**
     * Set by the controller's completion lambda. JUnit makes a new test object for each test, so
     * it starts false every time.
     */
    private var linked = false

    private fun controller(mode: DeviceMode): LinkDeviceController = runBlocking {
        val client = ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login("rita", "secret", null, null) }
        val session = AccountSession(client, client.syncService().finish(), client.userId())
        LinkDeviceController(
            RuntimeEnvironment.getApplication(), LinkSettings(session, AccountApi("https://api.test.example")),
            CoroutineScope(Dispatchers.Unconfined), mode, null,
        ) { linked = true }
    }

    @Test
    fun scanningTheNewDevicesCodeShowsTheCheckCodeAndLinksIt() {
        val controller = controller(DeviceMode.PHONE)
        val listener = QrLoginListener(controller)
        listener.onUpdate(GrantQrLoginProgress.EstablishingSecureChannel(7u, "07"))
        assertEquals(ScanPhase.SHOW_CHECK_CODE, controller.uiState.value.scanPhase)
        assertEquals("07", controller.uiState.value.checkCode)

        listener.onUpdate(GrantQrLoginProgress.Done)
        assertTrue(controller.uiState.value.isClosed)
        assertTrue(linked)
    }

    @Test
    fun progressOfAnOlderGeneratedCodeIsDropped() {
        val controller = controller(DeviceMode.COMPUTER)
        // Two attempts have been made, so only the listener built for attempt 2 is current.
        // Attempt 1's Done leaves the controller open and linked false.
        controller.attemptCount = 2
        GeneratedQrLoginListener(controller, 1).onUpdate(GrantGeneratedQrLoginProgress.Done)
        assertFalse(controller.uiState.value.isClosed)
        GeneratedQrLoginListener(controller, 2).onUpdate(GrantGeneratedQrLoginProgress.Done)
        assertTrue(linked)
    }
}
