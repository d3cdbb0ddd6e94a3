/*
 * Checks that opening a group's notifications page resets a mentions-only setting on an encrypted
 * group to the default. Zoe creates the encrypted Horta and invites Lia, and Lia joins it from the
 * app's account. Lia then sets mentions only through a notification settings handle that is kept
 * for later. The UI path runs through the header's group menu, the group info, and the
 * notifications row. The test first waits on the server-side setting and then on the screen's
 * all-notifications choice.
 */
package app.room2

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.room.openGroupFromTheHome
import app.room.zoeInvites
import chat.bipe.app.BipeApplication
import chat.bipe.app.R
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.CreateRoomParameters
import org.gallarel.rustcomponents.sdk.RoomNotificationMode
import org.gallarel.rustcomponents.sdk.RoomPreset
import org.gallarel.rustcomponents.sdk.RoomVisibility
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.AccountServerRule

/** An encrypted group left on mentions only is put back on the default mode once its notifications page loads (BackgroundActionJob kind 15). */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class, qualifiers = "w411dp-h891dp")
class GroupNotificationsTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    private val app: BipeApplication get() = ApplicationProvider.getApplicationContext()

    @Test
    fun anEncryptedGroupOnMentionsOnlyGoesBackToTheDefaultMode() {
        val me = "@lia.horta:matrix.test.example"
        val (_, horta) = app.zoeInvites(me, CreateRoomParameters(name = "Horta", isEncrypted = true, visibility = RoomVisibility.Private, preset = RoomPreset.PRIVATE_CHAT, invite = listOf(me)))
        val settings = runBlocking {
            val client = app.matrixClient.accounts.value.single().client
            client.joinRoomById(horta)
            // The mode is set before any UI starts, so the page finds mentions only when it loads;
            // also returns the settings handle for the later check.
            client.getNotificationSettings().also { it.setRoomNotificationMode(horta, RoomNotificationMode.MENTIONS_AND_KEYWORDS_ONLY) }
        }
        rule.openGroupFromTheHome(app, "Horta")
        // Same matcher as in openGroupInfo: clickable nodes with neither text nor a content
        // description.
        val noLabel = hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text) and SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription)
        // More than one match is awaited so that index 1, the second such icon, exists before it
        // is clicked.
        rule.waitUntil(30_000) { rule.onAllNodes(noLabel).fetchSemanticsNodes().size > 1 }
        rule.onAllNodes(noLabel)[1].performClick()
        // the menu's row shows once the menu has opened
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_room_group_info)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_room_group_info)).performClick()
        val notifications = app.getString(R.string.bipe_settings_notifications)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(notifications).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(notifications).performClick()

        rule.waitUntil(30_000) { rule.onAllNodesWithTag("group-notifications").fetchSemanticsNodes().isNotEmpty() }
        // Polls the setting held by the server, not the screen, until the room reports the default
        // mode again.
        rule.waitUntil(30_000) { runBlocking { settings.getRoomNotificationSettings(horta, true, false).isDefault } }
        // Only after the setting is back does the screen have to show the all-notifications
        // choice.
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_notify_all)).fetchSemanticsNodes().isNotEmpty() }
    }
}
