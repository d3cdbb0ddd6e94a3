package app.linkdevice

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.api.model.AccountApi
import app.dispatch2.SessionStore
import app.matrix.AccountSession
import app.recovery.ClaimPhase
import app.recovery.QrLoginController
import app.settings2.LinkSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.gallarel.rustcomponents.sdk.Session
import org.gallarel.rustcomponents.sdk.VerificationState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The signed-in phone shows its code as the pairing page does; the new phone reads it (pasted, as
 * with a virtual camera) and shows the check code, which typed on the old phone signs the new one in.
 */
@RunWith(RobolectricTestRunner::class)
class QrSignInTest {
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    @Test
    fun theNewPhoneSignsInWithTheCheckCodeTypedOnTheOldOne() {
        val app = RuntimeEnvironment.getApplication()
        // The new phone signs in only with an internet connection.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        val old = runBlocking {
            val client = ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login("quinn", "secret", null, null) }
            AccountSession(client, client.syncService().finish(), client.userId())
        }
        var linked = false
        val link = LinkDeviceController(app, LinkSettings(old, AccountApi("https://api.test.example")), scope, DeviceMode.PHONE, null) { linked = true }
        val attempt = ++link.attemptCount
        link.loginJob = scope.launch { link.generatedQrLoginJob(attempt, old.client.newGrantLoginWithQrCodeHandler(), GeneratedQrLoginListener(link, attempt)) }
        waitFor { link.uiState.value.qrCode != null }

        var signedIn: Session? = null
        val newPhone = QrLoginController(app, SessionStore(), scope) { signedIn = it }
        newPhone.editPasted(link.uiState.value.qrCode!!)
        newPhone.submitPasted()
        waitFor { newPhone.state.value.phase == ClaimPhase.CHECK_CODE && link.checkCodeSender != null }

        runBlocking { link.checkCodeSender!!.send(newPhone.state.value.checkCode!!.toUByte()) }
        waitFor { linked && signedIn != null }
        assertEquals(old.userId, signedIn!!.userId)
        assertNotEquals(old.client.deviceId(), signedIn!!.deviceId)
        // The old phone was verified, so the secrets it hands over verify the new one.
        val restored = runBlocking { ClientBuilder().homeserverUrl(signedIn!!.homeserverUrl).build().also { it.restoreSession(signedIn!!) } }
        assertEquals(VerificationState.VERIFIED, restored.encryption().verificationState())
        assertTrue(link.uiState.value.isClosed)
    }
}
