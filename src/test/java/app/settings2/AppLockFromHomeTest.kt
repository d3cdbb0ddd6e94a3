package app.settings2

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import android.hardware.biometrics.BiometricManager
import android.app.KeyguardManager
import android.os.Looper
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import chat.bipe.app.BipeApplication
import chat.bipe.app.MainActivity
import chat.bipe.app.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.Shadows.shadowOf
import standin.server.AccountServerRule

/** The app lock: set from the settings, it asks for its PIN on return and at a cold start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class)
class AppLockFromHomeTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    private val app = ApplicationProvider.getApplicationContext<BipeApplication>()

    private fun ComposeTestRule.typeOnLock(pin: String) = pin.forEach { digit ->
        onNode(hasText(digit.toString()) and hasAnyAncestor(hasTestTag("app-lock"))).performClick()
    }

    /** The lock's form asks; a wrong PIN is refused, the right one opens the home again. */
    private fun ComposeTestRule.unlock(pin: String) {
        waitUntil(30_000) { onAllNodesWithText(app.getString(R.string.bipe_app_lock_title)).fetchSemanticsNodes().isNotEmpty() }
        typeOnLock("11111111")
        waitUntil(30_000) { onAllNodesWithText(app.getString(R.string.bipe_app_lock_wrong)).fetchSemanticsNodes().isNotEmpty() }
        typeOnLock(pin)
        waitUntil(30_000) { onAllNodesWithTag("app-lock").fetchSemanticsNodes().isEmpty() }
        waitUntil(30_000) { onAllNodesWithText(app.getString(R.string.bipe_tab_you)).fetchSemanticsNodes().isNotEmpty() }
    }

    /** The lock's store lives for the JVM (one process): this test starts as a new process would, with its own. */
    @Before
    fun newProcess() {
        AppSettingsStore.instance = null
    }

    /** The tests after this one start with no lock. */
    @After
    fun turnTheLockOff() {
        AppSettingsStore.getInstance(app).settings.setLockEnabled(false)
        AppSettingsStore.instance = null
    }

    @Test
    fun theLockAsksForItsPinOnReturnAndAtAColdStart() {
        rule.openSettingsFromHome("lena.lock@example.org")
        rule.openRow(R.string.bipe_settings_group_account, app.getString(R.string.bipe_settings_row_pin))
        rule.typeOnLock("29471638")
        rule.typeOnLock("29471638")
        rule.waitUntil(30_000) { AppSettingsStore.getInstance(app).settings.isEnabled() }
        // Biometric unlock is offered next (the phone has it): not now.
        val notNow = hasText(app.getString(R.string.bipe_app_cancel)) and hasAnyAncestor(hasTestTag("app-lock"))
        rule.waitUntil(30_000) { rule.onAllNodes(notNow).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(notNow).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_tab_you)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_tab_you)).performClick()

        // The phone goes back to its home screen and the app comes back.
        val activity = homeActivity!!
        activity.pause().stop()
        activity.start().resume()
        rule.unlock("29471638")

        // A cold start: a new process reads the lock's record.
        activity.pause().stop().destroy()
        AppSettingsStore.instance = null
        Robolectric.buildActivity(MainActivity::class.java).setup()
        rule.unlock("29471638")
    }

    /** Biometric unlock is turned on behind the phone's own lock: on a phone without one it stays off. */
    @Test
    fun biometricUnlockStaysOffWithoutThePhonesLock() {
        // The phone has biometrics, but no screen lock of its own.
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        rule.openSettingsFromHome("bruno.bio@example.org")
        rule.openRow(R.string.bipe_settings_group_account, app.getString(R.string.bipe_settings_row_pin))
        rule.typeOnLock("58273916")
        rule.typeOnLock("58273916")
        val notNow = hasText(app.getString(R.string.bipe_app_cancel)) and hasAnyAncestor(hasTestTag("app-lock"))
        rule.waitUntil(30_000) { rule.onAllNodes(notNow).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(notNow).performClick()
        val biometric = app.getString(R.string.bipe_app_lock_biometric, app.getString(R.string.bipe_account_biometric_word_android))
        rule.waitUntil(30_000) { rule.tapInAList(hasText(biometric)) }
        rule.waitForIdle()
        rule.onNodeWithText(biometric).assertIsOff()
        assertFalse(AppSettingsStore.getInstance(app).isBiometricEnabled())
    }

    /** On a phone with a screen lock of its own, the app lock is turned off behind that lock (KeyguardGate), not its PIN. */
    @Test
    fun theAppLockIsTurnedOffBehindThePhonesOwnLock() {
        rule.openSettingsFromHome("kai.keyguard@example.org")
        val pinRow = app.getString(R.string.bipe_settings_row_pin)
        rule.openRow(R.string.bipe_settings_group_account, pinRow)
        rule.typeOnLock("64829173")
        rule.typeOnLock("64829173")
        val notNow = hasText(app.getString(R.string.bipe_app_cancel)) and hasAnyAncestor(hasTestTag("app-lock"))
        rule.waitUntil(30_000) { rule.onAllNodes(notNow).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(notNow).performClick()
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(true)
        rule.waitUntil(30_000) { rule.tapInAList(hasText(pinRow)) }
        // The phone's own prompt asks, under the lock's name; its lock opens, and the app lock is off.
        rule.waitUntil(30_000) { ShadowBiometricPrompt.getCurrentPrompt() != null }
        assertEquals(app.getString(R.string.bipe_account_app_lock), ShadowBiometricPrompt.getCurrentPrompt()!!.title)
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        // The prompt answers on the main thread.
        shadowOf(Looper.getMainLooper()).idle()
        rule.waitUntil(30_000) { !AppSettingsStore.getInstance(app).settings.isEnabled() }
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_account_app_lock_off_reason)).fetchSemanticsNodes().isEmpty() }
    }
}
