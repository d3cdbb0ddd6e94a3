package app.settings2

import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ApplicationProvider
import app.api.model.AccountApi
import app.appearance.AppIconManager
import app.dalbera.ui.BackgroundKind
import app.dalbera.ui.BackgroundSetting
import app.matrix.AccountSession
import chat.bipe.app.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.gallarel.rustcomponents.sdk.Membership
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.AccountServerRule
import standin.server.showInActivity
import standin.server.signedInSession
import standin.server.signUp
import org.gallarel.rustcomponents.sdk.ClientBuilder

/** The settings route: its root lists the groups, a group opens, and its pages change the settings where they are kept. */
@RunWith(RobolectricTestRunner::class)
class SettingsRouteTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val api by lazy { AccountApi("https://api.messenger.example") }

    /** Signs an account in with [pin] and shows the settings route at its root. */
    private fun openSettings(pin: String = "2580"): AccountSession {
        val session = runBlocking { signedInSession(api, "ana@example.org", pin = pin) }
        showInActivity { showSettingsRoute(session, api, null, {}, {}, null, null, null, null, null) }
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("settings-root").fetchSemanticsNodes().isNotEmpty() }
        return session
    }

    /** Taps the root's group [title] and waits for its page, which a whole-suite run found not yet shown at a look right after the tap. */
    private fun openGroup(title: Int) {
        rule.onNodeWithText(app.getString(title)).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("settings-group").fetchSemanticsNodes().isNotEmpty() }
    }

    /** Types [pin] on the PIN pad that a tap has just opened, once the pad shows its digits (a clean-clone run found none at a look right after the tap). */
    private fun typeOnThePad(pin: String) {
        rule.waitUntil(30_000) { pin.all { rule.onAllNodesWithText(it.toString()).fetchSemanticsNodes().isNotEmpty() } }
        pin.forEach { digit -> rule.onNodeWithText(digit.toString()).performClick() }
    }

    @Test
    fun aPrivacySwitchChangesTheStoredSetting() {
        openSettings()
        openGroup(R.string.bipe_settings_group_privacy)
        // Sharing presence is on until the user turns it off.
        val presence = app.getString(R.string.bipe_settings_row_presence)
        rule.onNode(hasScrollAction()).performScrollToNode(hasText(presence))
        rule.onNodeWithText(presence).performClick()
        rule.waitForIdle()
        assertFalse(app.getSharedPreferences("bipe_settings", Context.MODE_PRIVATE).getBoolean("share_presence", true))
    }

    @Test
    fun theAppLockIsTurnedOnWithANewPinAndOffBehindIt() {
        openSettings()
        openGroup(R.string.bipe_settings_group_account)
        val pinRow = app.getString(R.string.bipe_settings_row_pin)
        rule.onNode(hasScrollAction()).performScrollToNode(hasText(pinRow))
        rule.onNodeWithText(pinRow).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("app-lock").fetchSemanticsNodes().isNotEmpty() }
        // The new PIN is typed, then typed again to confirm it.
        repeat(2) { "20486139".forEach { digit -> rule.onNodeWithText(digit.toString()).performClick() } }
        // The lock's PIN is stored off the main thread.
        rule.waitUntil(30_000) { AppSettingsStore.getInstance(app).settings.isEnabled() }
        // Biometric unlock is offered next (the phone has it): not now.
        val notNow = hasText(app.getString(R.string.bipe_app_cancel)) and hasAnyAncestor(hasTestTag("app-lock"))
        rule.waitUntil(30_000) { rule.onAllNodes(notNow).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(notNow).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("settings-group").fetchSemanticsNodes().isNotEmpty() }
        // Off again behind the lock's PIN: a wrong one is refused.
        rule.onNode(hasScrollAction()).performScrollToNode(hasText(pinRow))
        rule.onNodeWithText(pinRow).performClick()
        typeOnThePad("20486130")
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_lock_wrong)).fetchSemanticsNodes().isNotEmpty() }
        "20486139".forEach { digit -> rule.onNodeWithText(digit.toString()).performClick() }
        rule.waitUntil(30_000) { !AppSettingsStore.getInstance(app).settings.isEnabled() }
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("settings-group").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun theAccountPinIsChangedBehindTheCurrentOne() {
        val session = openSettings("20486139")
        openGroup(R.string.bipe_settings_group_account)
        val changeRow = app.getString(R.string.bipe_settings_row_pin_change)
        rule.onNode(hasScrollAction()).performScrollToNode(hasText(changeRow))
        rule.onNodeWithText(changeRow).performClick()
        // The current PIN first, checked by the server; then the new one twice.
        typeOnThePad("20486139")
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("identity-check").fetchSemanticsNodes().isEmpty() }
        repeat(2) { "31975286".forEach { digit -> rule.onNodeWithText(digit.toString()).performClick() } }
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_pin_changed)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(runBlocking { PinVerifier(session, api).check("31975286") })
    }

    @Test
    fun aWrongAccountPinShowsTheTriesThatTheServerLeaves() {
        openSettings("20486139")
        openGroup(R.string.bipe_settings_group_account)
        val changeRow = app.getString(R.string.bipe_settings_row_pin_change)
        rule.onNode(hasScrollAction()).performScrollToNode(hasText(changeRow))
        rule.onNodeWithText(changeRow).performClick()
        typeOnThePad("11111111")
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_pin_wrong, "4")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun contactingSupportOpensTheSupportChat() {
        val session = openSettings()
        openGroup(R.string.bipe_settings_group_help)
        rule.onNodeWithText(app.getString(R.string.bipe_settings_row_contact_support)).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("chat-timeline").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(1, session.client.rooms().count { it.membership() == Membership.JOINED })
    }

    @Test
    fun thisDeviceOpensItsPageWithTheCountsOfTheOtherDevices() {
        // This phone and two sign-ins that the account server never saw, which the list can't name.
        val signup = runBlocking { signUp(api, "ana.devices@example.org", "Ana") }
        val (phone) = runBlocking { List(3) { ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login(signup.userId, signup.password!!, null, null) } } }
        val session = runBlocking { AccountSession(phone, phone.syncService().finish(), phone.userId()) }
        showInActivity { showSettingsRoute(session, api, null, {}, {}, null, null, null, null, null) }
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_settings_group_devices)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_settings_group_devices)).performClick()
        // The row counts this device once the homeserver has listed the account's devices.
        rule.waitUntil(30_000) { rule.onAllNodesWithText("1").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_settings_row_this_device)).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(session.client.deviceId()).fetchSemanticsNodes().isNotEmpty() }
        // This device's page has no other action than what the first commit's page offers: no "Rename" that opens Connect a phone.
        assertTrue(rule.onAllNodesWithText(app.getString(R.string.bipe_app_link_phone_title)).fetchSemanticsNodes().isEmpty())
        val res = app.resources
        val counts = app.getString(R.string.bipe_device_counts, res.getQuantityString(R.plurals.bipe_device_count_phones, 0, 0),
            res.getQuantityString(R.plurals.bipe_device_count_programs, 0, 0), res.getQuantityString(R.plurals.bipe_device_count_unknown, 2, 2))
        assertEquals("0 phones, 0 programs, 2 unknown", counts)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(counts).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun theAccountDataIsExportedBehindTheAppLockPin() {
        openSettings()
        // Without biometrics the app lock's PIN confirms the owner.
        AppSettingsStore.getInstance(app).settings.setPin("20486139")
        openGroup(R.string.bipe_settings_group_privacy)
        val export = app.getString(R.string.bipe_settings_row_export)
        rule.onNode(hasScrollAction()).performScrollToNode(hasText(export))
        rule.onNodeWithText(export).performClick()
        typeOnThePad("20486139")
        var shared: Intent? = null
        rule.waitUntil(30_000) { shared = shared ?: shadowOf(app).nextStartedActivity; shared != null }
        assertEquals(Intent.ACTION_CHOOSER, shared!!.action)
        assertTrue(File(app.cacheDir, "export/bipe-data.json").readText().contains("ana@example.org"))
    }

    @Test
    fun theAppColoursChangeThePaletteAndTheChatBackground() {
        openSettings()
        openGroup(R.string.bipe_settings_group_chats)
        val row = app.getString(R.string.bipe_settings_row_wallpaper)
        rule.onNode(hasScrollAction()).performScrollToNode(hasText(row))
        rule.onNodeWithText(row).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("app-colors").fetchSemanticsNodes().isNotEmpty() }
        try {
            rule.onNodeWithText(app.getString(R.string.bipe_colors_goiaba)).performClick()
            val fruits = app.getString(R.string.bipe_chat_background_frutas)
            rule.onNode(hasScrollAction()).performScrollToNode(hasText(fruits))
            rule.onNodeWithText(fruits).performClick()
            rule.waitForIdle()
            val prefs = app.getSharedPreferences("bipe_settings", Context.MODE_PRIVATE)
            assertEquals("rose", prefs.getString("palette", null))
            assertEquals("frutas", prefs.getString("chatBackground", null))
            assertEquals(BackgroundKind.ROSE, AppIconManager.paletteState.value)
        } finally {
            // The palette and background states live for the whole JVM run.
            AppIconManager.paletteState.value = BackgroundKind.DEFAULT
            AppIconManager.backgroundState.value = BackgroundSetting.DEFAULT
        }
    }
}
