/*
 * Runs MainActivity under Robolectric against the account server rule and drives the Compose UI as
 * a user would. It then checks the effect outside the UI: the launcher's dynamic shortcuts, the
 * active user, the account's media preview policy, its default notification modes and the work
 * hours read back from the homeserver. Each test first signs in through the app's matrix client or
 * activates a session. Most then reach the settings through openTheNotificationSettings. One test
 * checks that a change made by another client reaches the open screen.
 */
package chat.bipe.app

import android.content.Intent
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.test.core.app.ApplicationProvider
import app.awaitOnMainLooper
import app.settings2.tapInAList
import app.matrix.Account
import app.matrix.DevAccount
import app.account2.BipeWorkHours
import standin.server.signedInSession
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.gallarel.rustcomponents.sdk.InviteAvatars
import org.gallarel.rustcomponents.sdk.RoomNotificationMode
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.AccountServerRule

/** The app shell's jobs, run from MainActivity: the launcher shortcuts, the notification settings and work hours. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class)
class ShellJobsTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    /**
     * A getter, so each use asks ApplicationProvider for the application rather than keeping a
     * field.
     */
    private val app: BipeApplication get() = ApplicationProvider.getApplicationContext()

    /**
     * Reads the published dynamic shortcut ids afresh on each call, so the waits below see later
     * changes.
     */
    private fun shortcutIds() = ShortcutManagerCompat.getDynamicShortcuts(app).map { it.id }

    @Test
    fun theSwitchAccountShortcutComesWithASecondAccountAndSwitches() {
        runBlocking { app.matrixClient.login(DevAccount("@nina.shortcuts:matrix.test.example", "secret")) }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        awaitOnMainLooper("the account ready") { app.matrixClient.status.value == Account.READY }
        // With only one account signed in, the switch shortcut must not be published; the check
        // waits for Compose to be idle first.
        rule.waitForIdle()
        assert("switch_account" !in shortcutIds())
        // A second login is what should make the switch shortcut appear.
        runBlocking { app.matrixClient.login(DevAccount("@otto.shortcuts:matrix.test.example", "secret")) }
        awaitOnMainLooper("the switch shortcut") { "switch_account" in shortcutIds() }
        val first = app.matrixClient.activeUserId.value
        // The same action the shortcut carries; a new activity built with it must move the active
        // user away from the one noted before.
        Robolectric.buildActivity(MainActivity::class.java, Intent("chat.bipe.app.SWITCH_ACCOUNT")).setup()
        awaitOnMainLooper("the switched account") { app.matrixClient.activeUserId.value != first }
    }

    /** Starts the app and goes, as a user does, from the You tab to the settings' [group] (the notification settings). */
    private fun openTheNotificationSettings(group: Int = R.string.bipe_settings_group_notifications) {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val you = app.getString(R.string.bipe_tab_you)
        // The You tab only exists once the home has composed, so it is awaited before the tap.
        rule.waitUntil(30_000) { rule.onAllNodesWithText(you).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(you).performClick()
        // group is a string resource id, resolved to the row's label.
        val notifications = app.getString(group)
        // The settings' list replaces the home's once its move is over: each scrolling list is tried.
        rule.waitUntil(30_000) { rule.tapInAList(hasText(notifications)) }
    }

    /** "Hide photos in message requests" turned off goes to the account's invite-avatars policy, which a start reads back. */
    @Test
    fun theRequestPhotosSwitchGoesToTheAccountsPolicy() {
        val session = runBlocking { signedInSession(app.matrixClient.homeserver, "iara.privacy@example.org") }
        // The session is made active in the client before the activity starts, so the app opens on
        // it.
        app.matrixClient.activateAccount(session)
        // Asks the server again on each call; it gives null when no preview config comes back.
        fun inviteAvatars() = runBlocking { session.client.fetchMediaPreviewConfig() }?.inviteAvatars
        openTheNotificationSettings(R.string.bipe_settings_group_privacy)
        // The start sent the local choice (hidden) to the account.
        rule.waitUntil(30_000) { inviteAvatars() == InviteAvatars.OFF }
        // Each pass of the wait below tries to tap the row. When that fails, it taps the privacy
        // group again and returns false, so the wait keeps going.
        val photos = app.getString(R.string.bipe_settings_row_request_photos)
        // Under load a tap on the group has been seen to leave the root showing: the group is tapped again.
        rule.waitUntil(30_000) { rule.tapInAList(hasText(photos)) || run { rule.tapInAList(hasText(app.getString(R.string.bipe_settings_group_privacy))); false } }
        // The policy is sent from the main thread's scope.
        awaitOnMainLooper("the policy sent") { inviteAvatars() == InviteAvatars.ON }
    }

    @Test
    fun theNotificationSettingsNameTheAccount() {
        app.matrixClient.activateAccount(runBlocking { signedInSession(app.matrixClient.homeserver, "ana.names@example.org") })
        openTheNotificationSettings()
        // The name only counts under the notification-settings tag, not wherever else it shows.
        rule.waitUntil(30_000) { rule.onAllNodes(hasText("Ana") and hasAnyAncestor(hasTestTag("notification-settings"))).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun theNotificationSettingsFollowAChangeMadeOnAnotherDevice() {
        runBlocking { app.matrixClient.login(DevAccount("@lia.notify:matrix.test.example", "secret")) }
        openTheNotificationSettings()
        val off = app.getString(R.string.bipe_notifications_mode_off)
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("notification-settings").fetchSemanticsNodes().isNotEmpty() }
        // Off must be absent before the change, so its appearance later shows the screen followed
        // the other device.
        rule.onAllNodesWithText(off).assertCountEquals(0)
        // Her other device turns the groups off.
        runBlocking {
            // A second client signs in to the same account, so its change reaches the app only
            // through the homeserver.
            val other = ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login("@lia.notify:matrix.test.example", "secret", null, null) }
            // The second flag, false, selects rooms that are not one-to-one; the direct-chats test
            // reads the one-to-one case with it set to true.
            other.getNotificationSettings().setDefaultRoomNotificationMode(false, false, RoomNotificationMode.MUTE)
        }
        rule.waitUntil(30_000) { rule.onAllNodesWithText(off).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aClosedDaySwitchedOnInTheWorkHoursGetsItsHours() {
        val session = runBlocking { signedInSession(app.matrixClient.homeserver, "loja@example.org", "company") }
        app.matrixClient.activateAccount(session)
        openTheNotificationSettings()
        val workHours = app.getString(R.string.bipe_work_hours_title)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(workHours).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(workHours).performScrollTo().performClick()
        // Waits for eight enabled switches, the work-hours toggle and one per weekday, so the list
        // is loaded before a switch is picked by index.
        rule.waitUntil(30_000) { rule.onAllNodes(isToggleable() and isEnabled()).fetchSemanticsNodes().size == 8 }
        // The switches: the work hours, then Monday to Sunday; Saturday is closed at first.
        rule.onAllNodes(isToggleable())[6].performScrollTo().performClick()
        // Reads the work hours from the server with the session's token. A failed request, or no
        // entry for day 6, gives null, so the wait below polls until Saturday has been saved.
        fun saturday() = runBlocking {
            runCatching {
                app.matrixClient.homeserver.executeRequest("GET", listOf("v1", "me", "work-hours"), authToken = session.accessToken, deserializer = BipeWorkHours.serializer())
            }.getOrNull()?.days?.firstOrNull { it.day == 6 }
        }
        awaitOnMainLooper("Saturday's hours") { saturday() != null }
    }

    @Test
    fun theDirectChatsLevelIsSetOnceItsDialogIsConfirmed() {
        runBlocking { app.matrixClient.login(DevAccount("@rosa.notify:matrix.test.example", "secret")) }
        openTheNotificationSettings()
        // Matches the direct chats row only once it is clickable and enabled, so the tap isn't
        // made on a row still loading.
        val direct = hasText(app.getString(R.string.bipe_notifications_direct)) and hasClickAction() and isEnabled()
        rule.waitUntil(30_000) { rule.onAllNodes(direct).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(direct).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_notifications_mode_off)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_notifications_mode_off)).performClick()
        // Choosing Off alone sets nothing; the mode is applied only after the dialog's OK is
        // tapped.
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(android.R.string.ok)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(android.R.string.ok)).performClick()
        // single() throws unless exactly one account is signed in.
        val client = app.matrixClient.accounts.value.single().client
        // Polls the server's default for non-encrypted one-to-one rooms until it reads MUTE.
        awaitOnMainLooper("the direct chats muted") { runBlocking { client.getNotificationSettings().getDefaultRoomNotificationMode(false, true) } == RoomNotificationMode.MUTE }
    }
}
