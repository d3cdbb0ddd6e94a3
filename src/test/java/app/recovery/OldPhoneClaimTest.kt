/*
 * Drives QrLoginController, the recovering device's side of an old-phone sign-in, both directly
 * and through MainActivity. The first test uses an unconfined scope, so each call updates state
 * before the next line runs. It steps through camera denial, a non-link code that is scanned or
 * pasted, and scanning again. The other two tests pair the controller with a phone-mode
 * LinkDeviceController that produces a real link code. They cover resubmitting after an offline
 * failure, and a mismatched check code typed on the old phone.
 */
package app.recovery

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import app.api.model.AccountApi
import app.awaitOnMainLooper
import app.dispatch2.SessionStore
import app.linkdevice.DeviceMode
import app.linkdevice.LinkDeviceController
import app.settings2.LinkSettings
import chat.bipe.app.MainActivity
import chat.bipe.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import standin.server.AccountServerRule
import standin.server.signedInSession

/** The old-phone recovery's scanner states: camera refused, a code that isn't a link code, scanning again. */
@RunWith(RobolectricTestRunner::class)
class OldPhoneClaimTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    @Test
    fun aCodeThatIsNotALinkCodeFailsAndTheUserScansAgain() {
        val app = RuntimeEnvironment.getApplication()
        // Dispatchers.Unconfined runs launched work in place, so state can be asserted right after
        // each call without waiting.
        val controller = QrLoginController(app, SessionStore(app, "sessions"), CoroutineScope(Dispatchers.Unconfined)) {}
        // Camera availability alone switches the phase between denied and scanning.
        controller.setCameraAvailable(false)
        assertEquals(ClaimPhase.CAMERA_DENIED, controller.state.value.phase)
        controller.setCameraAvailable(true)
        assertEquals(ClaimPhase.SCANNING, controller.state.value.phase)

        // Bytes that are not a link code fail with NOT_BIPE_CODE instead of a sign-in error.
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

    @Test
    fun aCodeSubmittedAgainAfterAFailedSignInStartsANewOne() {
        val app = RuntimeEnvironment.getApplication()
        // The old phone shows its code for a new phone.
        val old = runBlocking { signedInSession(AccountApi("https://api.messenger.example"), "otto.old@example.org") }
        // A supervised scope on the default dispatcher keeps one failing child from cancelling the
        // others and runs the work off the main thread.
        val oldPhone = LinkDeviceController(app, LinkSettings(old, AccountApi("https://api.messenger.example")), CoroutineScope(SupervisorJob() + Dispatchers.Default), DeviceMode.PHONE, null) {}
        oldPhone.startQrLogin()
        // The link code appears in uiState only after startQrLogin's asynchronous work finishes.
        awaitOnMainLooper("the old phone's code") { oldPhone.uiState.value.qrCode != null }
        val controller = QrLoginController(app, SessionStore(app, "sessions-again"), CoroutineScope(SupervisorJob() + Dispatchers.Default)) {}
        controller.editPasted(oldPhone.uiState.value.qrCode!!)
        // Offline, the sign-in fails.
        controller.submitPasted()
        // This failure happens with the shadow connectivity's default capabilities, before any
        // internet capability is added.
        awaitOnMainLooper("the failed sign-in") { controller.state.value.error == ClaimError.SIGN_IN_FAILED }
        // Online, the code submitted again from the failure starts a new sign-in, which shows its check code.
        val connectivity = app.getSystemService(android.net.ConnectivityManager::class.java)!!
        val internet = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        // Adding the internet capability to the active network is the only change before the
        // second submit, so the new outcome comes from connectivity.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        controller.submitPasted()
        // The same pasted code is submitted again from the failed state, and the wait expects the
        // check-code phase instead of the earlier error.
        awaitOnMainLooper("the check code") { controller.state.value.phase == ClaimPhase.CHECK_CODE }
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aWrongCheckCodeTypedOnTheOldPhoneFailsTheSignInHereAndOffersANewScan() {
        val app = RuntimeEnvironment.getApplication()
        // A phone where the earlier app was (its account file), on an emulator's camera, which pastes the code; it needs the internet.
        java.io.File(app.noBackupFilesDir, "bipe-account.fork").writeText("{}")
        ShadowBuild.setFingerprint("generic/sdk_phone")
        val connectivity = app.getSystemService(android.net.ConnectivityManager::class.java)!!
        val internet = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        // The old phone shows its code for a new phone.
        val old = runBlocking { signedInSession(AccountApi("https://api.messenger.example"), "olga.old@example.org") }
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        val oldPhone = LinkDeviceController(app, LinkSettings(old, AccountApi("https://api.messenger.example")), scope, DeviceMode.PHONE, null) {}
        oldPhone.startQrLogin()

        // The activity starts while the old phone may still be creating its code, and the wait
        // below covers that.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        fun tap(text: String) {
            rule.waitUntil(30_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
            // Scrolling is attempted but its failure is ignored, because nodes outside a
            // scrollable container can't be scrolled to. The click happens either way.
            rule.onNodeWithText(text).apply { runCatching { performScrollTo() } }.performClick()
        }
        tap(app.getString(R.string.bipe_legacy_recover))
        tap(app.getString(R.string.bipe_recovery_row_old_phone))
        // Waits for both the old phone's code and the paste field before typing the code into it.
        rule.waitUntil(30_000) { oldPhone.uiState.value.qrCode != null && rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasSetTextAction()).performTextInput(oldPhone.uiState.value.qrCode!!)
        tap(app.getString(R.string.bipe_action_continue))
        // This phone shows the check code; the old phone types another.
        val twoDigits = androidx.compose.ui.test.SemanticsMatcher("two digits") { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text.matches(Regex("\\d\\d")) }
        }
        // Both the shown code and the old phone's checkCodeSender must exist before a code is
        // typed on the old phone.
        rule.waitUntil(30_000) { rule.onAllNodes(twoDigits).fetchSemanticsNodes().isNotEmpty() && oldPhone.checkCodeSender != null }
        val shown = rule.onAllNodes(twoDigits).fetchSemanticsNodes().first().config[SemanticsProperties.Text].first { it.text.matches(Regex("\\d\\d")) }.text
        // Any two-digit value other than the shown one is wrong. 00 is used unless the shown code
        // is 00, in which case 01 is used.
        oldPhone.editCheckCode(if (shown == "00") "01" else "00")
        // The sign-in fails here, with a new scan offered, which starts over.
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_qr_sign_in_failed)).fetchSemanticsNodes().isNotEmpty() }
        tap(app.getString(R.string.bipe_app_scan_again))
        // The failure message going away shows that the new scan has left the failed state, and
        // the paste option is back.
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_qr_sign_in_failed)).fetchSemanticsNodes().isEmpty() }
        rule.onNode(hasText(app.getString(R.string.bipe_app_old_phone_paste))).assertExists()
    }
}
