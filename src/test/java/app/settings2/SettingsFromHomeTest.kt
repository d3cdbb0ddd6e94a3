package app.settings2

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.awaitOnMainLooper
import app.appearance.SettingsSync
import app.api.model.AccountApi
import app.matrix.AccountSession
import app.media2.DataUsage
import chat.bipe.app.BipeApplication
import chat.bipe.app.MainActivity
import chat.bipe.app.R
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.ClientBuilder
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.AccountServer
import standin.server.AccountServerRule
import standin.server.signUp
import app.matrix.ClientSetup
import app.dispatch2.SessionStore
import app.recovery.ClaimPhase
import app.recovery.QrLoginController
import app.timeline.DraftManager
import standin.server.signedInSession

/** The settings' jobs, from the home of a signed-in account (MainActivity, the You tab). */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class)
class SettingsFromHomeTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    private val app = ApplicationProvider.getApplicationContext<BipeApplication>()

    @Test
    fun theOtherDevicesAreListedAndOneIsSignedOutFromItsPage() {
        // Three sign-ins of one account: this phone, a laptop and a tablet.
        val (phone, laptop, tablet) = runBlocking { List(3) { ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login("devi", "secret", null, null) } } }
        val others = runBlocking { mapOf(laptop.deviceId() to laptop, tablet.deviceId() to tablet) }
        rule.openSettingsFromHome(runBlocking { AccountSession(phone, phone.syncService().finish(), phone.userId()) })
        rule.openRow(R.string.bipe_settings_group_devices, app.getString(R.string.bipe_settings_row_other_devices))
        // Both other devices are listed, under their kind's name; the first opens its page.
        val kind = app.getString(R.string.bipe_device_kind_unknown)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(kind, substring = true).fetchSemanticsNodes().size == 2 }
        rule.onAllNodesWithText(kind, substring = true).onFirst().performClick()
        rule.waitUntil(30_000) { others.keys.any { rule.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() } }
        val opened = others.keys.single { rule.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(rule.onAllNodesWithText(kind).fetchSemanticsNodes().isNotEmpty())
        // Back leaves the device's page for the Devices group, which lists the other devices again.
        androidx.test.espresso.Espresso.pressBack()
        val otherDevices = app.getString(R.string.bipe_settings_row_other_devices)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(otherDevices).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(otherDevices).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(kind, substring = true).fetchSemanticsNodes().size == 2 }
        rule.onAllNodesWithText(kind, substring = true).onFirst().performClick()
        val signOut = app.getString(R.string.bipe_linked_devices_sign_out)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(signOut).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(signOut).performClick()
        // The dialog speaks of this one device.
        rule.waitUntil(30_000) { rule.onAllNodesWithText("This device will be signed out of this account.").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("This device will be signed out of this account.").assertExists()
        rule.onAllNodesWithText(signOut).onLast().performClick()
        rule.waitUntil(30_000) {
            runCatching { runBlocking { ClientBuilder().homeserverUrl("https://matrix.test.example").build().restoreSession(others.getValue(opened).session()) } }.isFailure
        }
    }

    @Test
    fun signingOutTheOtherDevicesGoesOnPastOneAlreadyGone() {
        // Three sign-ins of one account: this phone, a laptop and a tablet.
        val (phone, laptop, tablet) = runBlocking { List(3) { ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login("duda", "secret", null, null) } } }
        val others = runBlocking { mapOf(laptop.deviceId() to laptop, tablet.deviceId() to tablet) }
        val session = rule.openSettingsFromHome(runBlocking { AccountSession(phone, phone.syncService().finish(), phone.userId()) })
        rule.openRow(R.string.bipe_settings_group_devices, app.getString(R.string.bipe_settings_row_other_devices))
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_device_kind_unknown), substring = true).fetchSemanticsNodes().size == 2 }
        // The first of the listed devices signs out by itself meanwhile: the homeserver no longer knows it when asked to sign it out.
        val gone = runBlocking { DeviceSync.loadDeviceList(session) }!!.rows.map { it as app.devices.DeviceRow }.first { !it.isThis && it.canSignOut }.deviceId
        runBlocking { others.getValue(gone).logout() }
        val signOutOthers = app.getString(R.string.bipe_devices_sign_out_others)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(signOutOthers).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasScrollAction()).performScrollToNode(hasText(signOutOthers))
        rule.onNodeWithText(signOutOthers).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(signOutOthers).fetchSemanticsNodes().size > 1 }
        rule.onAllNodesWithText(signOutOthers).onLast().performClick()
        // The other device is signed out all the same.
        val rest = others.getValue(others.keys.single { it != gone })
        rule.waitUntil(30_000) { runCatching { runBlocking { ClientBuilder().homeserverUrl("https://matrix.test.example").build().restoreSession(rest.session()) } }.isFailure }
    }

    /** Two sign-ins of one new account, as the app makes them: this phone's and another device's sessions. */
    private fun twoSignIns(email: String): List<AccountSession> = runBlocking {
        val signup = signUp(AccountApi("https://api.messenger.example"), email, "Tita")
        List(2) {
            val client = ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login(signup.userId, signup.password!!, null, null) }
            AccountSession(client, client.syncService().finish(), client.userId())
        }
    }

    @Test
    fun aDeviceThatTheAppRecordedIsListedByItsKind() {
        val (phone, tablet) = twoSignIns("tita.tablet@example.org")
        // This phone's start records it in the account's drafts room; the tablet, signed in with the app later, records itself there.
        rule.openSettingsFromHome(phone)
        val ids = runBlocking { listOf(phone.client.deviceId(), tablet.client.deviceId()) }
        awaitOnMainLooper("this phone's entry") { DraftManager.state.value.deviceEntries.any { it.deviceId == ids[0] } }
        runBlocking { DeviceSync.recordLinkedDevice(app, tablet) }
        awaitOnMainLooper("the tablet's entry") { DraftManager.state.value.deviceEntries.any { it.deviceId == ids[1] } }
        rule.openRow(R.string.bipe_settings_group_devices, app.getString(R.string.bipe_settings_row_other_devices))
        // The tablet is listed as the phone that the app recorded (not as a device that it never did): the row opens its page.
        val phoneKind = app.getString(R.string.bipe_device_kind_phone)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(phoneKind, substring = true).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodesWithText(phoneKind, substring = true).onFirst().performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(ids[1]).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun signingAnotherDeviceOutUpdatesThisDevicesCounts() {
        val (phone, laptop) = twoSignIns("teo.counts@example.org")
        rule.openSettingsFromHome(phone)
        val thisDevice = app.getString(R.string.bipe_settings_row_this_device)
        fun counts(unknown: Int) = app.getString(
            R.string.bipe_device_counts,
            app.resources.getQuantityString(R.plurals.bipe_device_count_phones, 0, 0),
            app.resources.getQuantityString(R.plurals.bipe_device_count_programs, 0, 0),
            app.resources.getQuantityString(R.plurals.bipe_device_count_unknown, unknown, unknown),
        )
        fun tap(text: String) {
            rule.waitUntil(30_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText(text).performClick()
        }
        // This device's page, once the device list is read, counts the laptop, which the app never recorded.
        val thisDeviceRow = hasText(thisDevice) and hasText("1")
        rule.openRow(R.string.bipe_settings_group_devices, app.getString(R.string.bipe_settings_row_other_devices))
        rule.waitUntil(30_000) { rule.onAllNodes(thisDeviceRow).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(thisDeviceRow).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(counts(1)).fetchSemanticsNodes().isNotEmpty() }
        androidx.test.espresso.Espresso.pressBack()
        // The laptop is signed out from its page; This device's page counts it no more.
        tap(app.getString(R.string.bipe_settings_row_other_devices))
        tap(app.getString(R.string.bipe_device_kind_unknown))
        val signOut = app.getString(R.string.bipe_linked_devices_sign_out)
        tap(signOut)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(signOut).fetchSemanticsNodes().size > 1 }
        rule.onAllNodesWithText(signOut).onLast().performClick()
        rule.waitUntil(30_000) { runCatching { runBlocking { ClientBuilder().homeserverUrl("https://matrix.test.example").build().restoreSession(laptop.client.session()) } }.isFailure }
        tap(thisDevice)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(counts(0)).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aPhoneConfirmationDueSoonShowsOnTheHomeUntilClosed() {
        val ana = runBlocking { signedInSession(AccountApi("https://api.messenger.example"), "ana@example.org") }
        val by = java.time.Instant.now().plus(java.time.Duration.ofDays(10))
        AccountServer.linkPhone(ana.userId, "+5511987654321", by)
        app.matrixClient.activateAccount(ana)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The home checks the phone's link as it shows, and tells of the confirmation that falls due.
        val day = android.text.format.DateUtils.formatDateTime(app, by.toEpochMilli(), android.text.format.DateUtils.FORMAT_SHOW_DATE or android.text.format.DateUtils.FORMAT_SHOW_YEAR)
        val notice = app.getString(R.string.bipe_phone_confirm_soon, day)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(notice).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasText(app.getString(R.string.bipe_app_close)) and hasAnyAncestor(androidx.compose.ui.test.isDialog())).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(notice).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun verifyingThisDeviceOpensTheVerificationPage() {
        rule.openSettingsFromHome("ana@example.org")
        rule.openRow(R.string.bipe_settings_group_devices, app.getString(R.string.bipe_settings_row_verify))
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("verification").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aRecoveryLinkOpenedWhileSignedInShowsTheRecoveryStarted() {
        val api = AccountApi("https://api.messenger.example")
        val ana = runBlocking { signedInSession(api, "ana@example.org") }
        runBlocking { signedInSession(api, "bia@example.org"); api.requestRecoveryEmail("bia@example.org") }
        app.matrixClient.activateAccount(ana)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_tab_you)).fetchSemanticsNodes().isNotEmpty() }
        activity.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(AccountServer.mailTo("bia@example.org"))))
        // The link asks for a new PIN, typed twice, and confirms the recovery with it.
        for (title in listOf(R.string.bipe_recovery_new_pin_title, R.string.bipe_pin_confirm_title)) {
            rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(title)).fetchSemanticsNodes().isNotEmpty() }
            for (typed in listOf("2048193", "20481937")) rule.onNode(androidx.compose.ui.test.hasContentDescription(app.getString(R.string.bipe_a11y_pin_progress, "", "8").trim(), substring = true) and androidx.compose.ui.test.hasSetTextAction()).performTextReplacement(typed)
        }
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_recovery_waiting_title)).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aGuardianMarksTheGuardedPhoneStolenAndRemovesItsOwnGuardianBehindThePin() {
        val api = AccountApi("https://api.messenger.example")
        val bia = runBlocking { signedInSession(api, "bia@example.org") }
        val ana = rule.openSettingsFromHome("ana@example.org")
        // Bia names Ana her guardian, and Ana names Bia hers.
        runBlocking { api.saveGuardians(listOf(ana.userId), "2580", bia.accessToken()!!) }
        runBlocking { api.saveGuardians(listOf(bia.userId), PIN, ana.accessToken()!!) }
        rule.openRow(R.string.bipe_settings_group_account, app.getString(R.string.bipe_settings_row_theft_protection))
        val mark = app.getString(R.string.bipe_theft_mark_action)
        val remove = app.getString(R.string.bipe_theft_remove)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(remove, substring = true).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasScrollAction()).performScrollToNode(hasText(mark, substring = true))
        rule.onNodeWithText(mark, substring = true).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(mark).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodesWithText(mark).onLast().performClick()
        rule.waitUntil(30_000) { runBlocking { api.guardians(bia.accessToken()!!) }.lastMark?.markedBy == ana.userId }
        // Removing Bia asks for Ana's PIN.
        rule.onNode(hasScrollAction()).performScrollToNode(hasText(remove, substring = true))
        rule.onNodeWithText(remove, substring = true).performClick()
        rule.typePin()
        rule.waitUntil(30_000) { runBlocking { api.guardians(ana.accessToken()!!) }.guardians.isEmpty() }
    }

    @Test
    fun aPendingDeletionShowsItsBannerWhoseButtonCancelsIt() {
        val api = AccountApi("https://api.messenger.example")
        val dora = runBlocking { signedInSession(api, "dora.deleting@example.org", pin = PIN) }
        val deletion = runBlocking { api.requestDeletion(PIN, false, dora.accessToken()!!) }
        // Dora said "it was me" to the start's alert before, so the home opens.
        app.getSharedPreferences("recovery-alert", 0).edit().putStringSet("dismissed.${dora.userId}", setOf(deletion.id)).commit()
        rule.openSettingsFromHome(dora)
        rule.waitUntil(30_000) { rule.onAllNodes(hasScrollAction()).fetchSemanticsNodes().isNotEmpty() }
        val account = hasText(app.getString(R.string.bipe_settings_group_account)) and hasAnyAncestor(hasScrollAction())
        rule.onNode(hasScrollAction()).performScrollToNode(account)
        rule.onNode(account).performClick()
        // The banner (DeletionBannerLambda) tells when the deletion was asked for; its button opens the cancel sheet.
        rule.waitUntil(30_000) { rule.onAllNodesWithContentDescription(app.getString(R.string.bipe_a11y_deletion_cancel)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription(app.getString(R.string.bipe_a11y_deletion_cancel)).performClick()
        val cancel = hasText(app.getString(R.string.bipe_app_cancel)) and hasAnyAncestor(hasTestTag("cancel-deletion"))
        rule.waitUntil(30_000) { rule.onAllNodes(cancel).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(cancel).performClick()
        rule.waitUntil(30_000) { runBlocking { api.getAccount(dora.accessToken()!!) }.deletion == null }
    }

    @Test
    fun signingOutShowsSignUpAgain() {
        rule.openSettingsFromHome("ana@example.org")
        val cached = java.io.File(app.cacheDir, "before-sign-out").apply { writeText("") }
        rule.openRow(R.string.bipe_settings_group_account, app.getString(R.string.bipe_settings_row_sign_out))
        // The sheet (the first commit's SignOutSheetContent) warns that this is the account's last device and its messages aren't backed up.
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_sign_out_history)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasText(app.getString(R.string.bipe_settings_row_sign_out)) and hasClickAction() and hasAnyAncestor(hasTestTag("sign-out"))).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_signup_start)).fetchSemanticsNodes().isNotEmpty() }
        // The sign-out goes on after the screen changes (the account vault, then the cache): it is
        // waited for, or the next test finds the vault's lock held by this test's dropped work.
        awaitOnMainLooper("the sign-out's end") { !cached.exists() }
    }

    @Test
    fun theAppComesBackToSignUpAfterTheLastAccountSignsOut() {
        rule.openSettingsFromHome("olga.away@example.org")
        val cached = java.io.File(app.cacheDir, "before-sign-out").apply { writeText("") }
        rule.openRow(R.string.bipe_settings_group_account, app.getString(R.string.bipe_settings_row_sign_out))
        val confirm = hasText(app.getString(R.string.bipe_settings_row_sign_out)) and hasClickAction() and hasAnyAncestor(hasTestTag("sign-out"))
        rule.waitUntil(30_000) { rule.onAllNodes(confirm).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(confirm).performClick()
        awaitOnMainLooper("the sign-out's end") { !cached.exists() }
        // The phone goes back to its home screen and the app comes back: its resume syncs no signed-out account's
        // settings (an exception on the main looper fails the test).
        // Earlier tests' syncs may stay in the shared scope; the one that this resume starts is waited for.
        val syncs = { SettingsSync.scope.coroutineContext[kotlinx.coroutines.Job]!!.children.toSet() }
        val before = syncs()
        homeActivity!!.pause().stop().start().resume()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_signup_start)).fetchSemanticsNodes().isNotEmpty() }
        awaitOnMainLooper("the settings' sync") { (syncs() - before).isEmpty() }
    }

    @Test
    fun aDeletedAccountIsNoLongerKnownAndTheAppGoesBackToSignUp() {
        // The deletion falls due two seconds after it is asked for.
        System.setProperty("standin.deletionWait", "PT2S")
        try {
            // Signed in as the app signs in (ClientSetup), so the homeserver's auth error reaches it.
            val signup = runBlocking { signUp(AccountApi("https://api.messenger.example"), "ana.deleted@example.org", "Ana", pin = PIN) }
            val ana = rule.openSettingsFromHome(runBlocking { ClientSetup.login(app, signup.userId, signup.password!!, app.matrixClient.savedSessions, "https://matrix.test.example") })
            rule.openRow(R.string.bipe_settings_group_account, app.getString(R.string.bipe_settings_row_delete))
            rule.waitUntil(30_000) { rule.onAllNodesWithTag("account-delete").fetchSemanticsNodes().isNotEmpty() }
            rule.onAllNodesWithText(app.getString(R.string.bipe_settings_row_delete)).onLast().performScrollTo().performClick()
            // A digit typed by mistake goes with the pad's delete key (app.poll.StateAction kind 8).
            rule.typePin("1")
            rule.onNode(hasText("\u232b") and hasAnyAncestor(hasTestTag("identity-check"))).performClick()
            rule.typePin()
            val token = ana.accessToken()!!
            rule.waitUntil(30_000) { runCatching { runBlocking { AccountApi("https://api.messenger.example").getAccount(token) } }.isFailure }
            rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_signup_start)).fetchSemanticsNodes().isNotEmpty() }
        } finally {
            System.clearProperty("standin.deletionWait")
        }
    }

    @Test
    fun theHubsAccessibilityLicencesAndLanguagePagesOpen() {
        rule.openSettingsFromHome("ana@example.org")
        rule.openRow(R.string.bipe_settings_group_chats, app.getString(R.string.bipe_chats_accessibility))
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_accessibility_screen_reader), substring = true).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithTag("settings-back").performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("settings-back").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithTag("settings-back").performClick()
        rule.openRow(R.string.bipe_settings_group_help, app.getString(R.string.bipe_settings_row_licenses))
        rule.waitUntil(30_000) { rule.onAllNodesWithText("OkHttp", substring = true).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("OkHttp", substring = true).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Apache License", substring = true).fetchSemanticsNodes().isNotEmpty() }
        repeat(3) { rule.onNodeWithTag("settings-back").performClick() }
        rule.openRow(R.string.bipe_settings_group_account, app.getString(R.string.bipe_settings_row_region))
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("language-region").fetchSemanticsNodes().isNotEmpty() }
        // The region offered is listed below the languages (their subtitles name it too).
        org.junit.Assert.assertEquals(3, rule.onAllNodesWithText(app.getString(R.string.bipe_region_br)).fetchSemanticsNodes().size)
        // A tap on English applies it as the app's language (ViewActionLambda kind 1).
        rule.onNodeWithText(app.getString(R.string.bipe_language_en)).performClick()
        rule.waitUntil(30_000) { LanguageSetting.current(app) == LanguageSetting.EN }
    }

    @Test
    fun pickingPortugueseShowsThePortugueseTexts() {
        rule.openSettingsFromHome("ana@example.org")
        rule.openRow(R.string.bipe_settings_group_account, app.getString(R.string.bipe_settings_row_region))
        // The page's move may still hold its rows in the unmerged tree alone.
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_language_pt)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_language_pt)).performClick()
        rule.waitUntil(30_000) { LanguageSetting.current(app) == LanguageSetting.PT }
        // The phone applies the app's language (its configuration changes) and the activity starts again.
        org.robolectric.RuntimeEnvironment.setQualifiers("pt")
        homeActivity!!.recreate()
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Você").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun theDataUsagePageShowsTodaysBytesAndKeepsTheDataSaver() {
        DataUsage.recordBytes(123_456_789, "received")
        rule.openSettingsFromHome("dora@example.org")
        rule.openRow(R.string.bipe_settings_group_chats, app.getString(R.string.bipe_chats_data_use))
        val received = android.text.format.Formatter.formatShortFileSize(app, 123_456_789)
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("data-use").fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasScrollAction()).performScrollToNode(hasText(app.getString(R.string.bipe_data_use_today)))
        assertTrue(rule.onAllNodesWithText(received, substring = true).fetchSemanticsNodes().isNotEmpty())
        rule.onNodeWithText(app.getString(R.string.bipe_data_use_saver)).performClick()
        rule.waitUntil(30_000) { app.getSharedPreferences("bipe_data_use", 0).getBoolean("saver", false) }
    }

    @Test
    fun connectingADeviceSignsTheNewPhoneInWithTheCheckCodeTypedHere() {
        // A debug build offers to copy the code, which a new phone without a camera pastes; the new phone needs the internet.
        app.applicationInfo.flags = app.applicationInfo.flags or android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE
        val connectivity = app.getSystemService(android.net.ConnectivityManager::class.java)!!
        val internet = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
            .also { org.robolectric.Shadows.shadowOf(it).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        org.robolectric.Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        val ana = rule.openSettingsFromHome("ana@example.org")
        rule.openRow(R.string.bipe_settings_group_devices, app.getString(R.string.bipe_app_link_phone_title))
        val copy = app.getString(R.string.bipe_app_link_phone_copy)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(copy).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(copy).performClick()
        val code = app.getSystemService(android.content.ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()

        var signedIn: org.gallarel.rustcomponents.sdk.Session? = null
        val scope = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.SupervisorJob() + kotlinx.coroutines.Dispatchers.Default)
        val newPhone = QrLoginController(app, SessionStore(), scope) { signedIn = it }
        newPhone.editPasted(code)
        newPhone.submitPasted()
        rule.waitUntil(30_000) { newPhone.state.value.phase == ClaimPhase.CHECK_CODE }
        // The check code's field shows once the new phone has read the code; the two digits it shows sign it in.
        rule.waitUntil(30_000) { rule.onAllNodes(androidx.compose.ui.test.hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(androidx.compose.ui.test.hasSetTextAction()).performTextInput(newPhone.state.value.checkCode!!)
        rule.waitUntil(30_000) { signedIn != null }
        org.junit.Assert.assertEquals(ana.userId, signedIn!!.userId)
        org.junit.Assert.assertNotEquals(ana.client.deviceId(), signedIn!!.deviceId)
        // The page closes once the new phone is in.
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("link-phone-show").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun connectingAComputerOpensTheScannerForItsCode() {
        rule.openSettingsFromHome("ana@example.org")
        rule.openRow(R.string.bipe_settings_group_devices, app.getString(R.string.bipe_app_link_computer_scan_title))
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("link-computer-scan").fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * Opens Account › the recovery email, and sends [new] in place of [old] with the PIN. No screen lock here: the owner
     * confirms on screen, then types the new address and the PIN.
     */
    private fun replaceTheRecoveryEmail(old: String, new: String) {
        rule.openRow(R.string.bipe_settings_group_account, app.getString(R.string.bipe_settings_row_fallback_email))
        val next = app.getString(R.string.bipe_action_continue)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(next).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(next).performClick()
        rule.waitUntil(30_000) { rule.onAllNodes(androidx.compose.ui.test.hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        // The address shown is the account's once it is read: only then is the new one a replacement, behind the PIN.
        rule.waitUntil(30_000) { rule.onAllNodesWithText(old).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(androidx.compose.ui.test.hasSetTextAction()).performTextReplacement(new)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_email_send)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_email_send)).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("pin-prompt").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithTag("pin-prompt").performTextInput(PIN)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(next).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(next).performClick()
    }

    @Test
    fun theRecoveryEmailIsReplacedBehindThePin() {
        val ana = rule.openSettingsFromHome("ana@example.org")
        replaceTheRecoveryEmail("ana@example.org", "ana.new@example.org")
        rule.waitUntil(30_000) { runBlocking { AccountApi("https://api.messenger.example").getAccount(ana.accessToken()!!) }.emailPending == "ana.new@example.org" }
        // The page stays on its "sent" step, which says where the mail went, until it is closed.
        val sent = app.getString(R.string.bipe_recovery_email_sent_to, "ana.new@example.org")
        rule.waitUntil(30_000) { rule.onAllNodesWithText(sent).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_app_close)).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("recovery-email-add").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun aBlockedPinClosesThePromptAndTheAddressStaysToEdit() {
        val api = AccountApi("https://api.messenger.example")
        val ida = rule.openSettingsFromHome("ida.blocked@example.org")
        // Five wrong PINs block the account's PIN: the server then refuses the right one too, and not as a wrong PIN.
        runBlocking { PinVerifier.forSession(ida, api).let { verifier -> repeat(5) { runCatching { verifier.check("11111111") } } } }
        replaceTheRecoveryEmail("ida.blocked@example.org", "ida.new@example.org")
        // The refusal closes the prompt (the app goes on), and the new address is back to edit, not sent.
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("pin-prompt").fetchSemanticsNodes().isEmpty() }
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_email_send)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(runBlocking { api.getAccount(ida.accessToken()!!) }.emailPending != "ida.new@example.org")
    }
}
