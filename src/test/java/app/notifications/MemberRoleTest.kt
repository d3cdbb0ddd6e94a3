/*
 * Drives the whole app from sign-in to a role change. The app's account creates a private room and
 * invites a second client, which joins. MainActivity is launched, and the test navigates from the
 * groups tab to the room, its info, the people list and the member, then taps make moderator. Each
 * step waits up to 30 seconds for its node, because syncing and composition are asynchronous. The
 * result is read from the member's own client and then from the list's role label.
 */
package app.notifications

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.matrix.DevAccount
import app.room.openGroupInfo
import chat.bipe.app.BipeApplication
import chat.bipe.app.MainActivity
import chat.bipe.app.R
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.gallarel.rustcomponents.sdk.CreateRoomParameters
import org.gallarel.rustcomponents.sdk.RoomPreset
import org.gallarel.rustcomponents.sdk.RoomVisibility
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.AccountServerRule

/** A group's member roles, from its members page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class, qualifiers = "w411dp-h891dp")
class MemberRoleTest {
    /**
     * An empty compose rule attaches to whatever activity is running, here the MainActivity built
     * by Robolectric.
     */
    @get:Rule val rule = createEmptyComposeRule()

    /**
     * Each test gets its own account server from this rule.
     */
    @get:Rule val server = AccountServerRule()

    /**
     * A getter, so the context is read each time it is used.
     */
    private val app: BipeApplication get() = ApplicationProvider.getApplicationContext()

    /** The group's admin makes a member a moderator: the member gets moderator's power (50) and the list says so. */
    @Test
    fun anAdminMakesAMemberAModerator() {
        val user = "@lia.papel:matrix.test.example"
        // Both the second client and the room id leave runBlocking as a pair.
        val (zoe, roomId) = runBlocking {
            app.matrixClient.login(DevAccount(user, "secret"))
            val zoe = ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login("zoe", "secret", null, null) }
            // The room is private and unencrypted, and the invite lets the second user join by id
            // straight away.
            val params = CreateRoomParameters(name = "Papel", isEncrypted = false, visibility = RoomVisibility.Private, preset = RoomPreset.PRIVATE_CHAT, invite = listOf(zoe.userId()))
            // single() requires the app to hold exactly one account after the login.
            val roomId = app.matrixClient.accounts.value.single().client.createRoom(params)
            zoe.joinRoomById(roomId)
            zoe to roomId
        }
        // setup() runs create, start and resume, so the compose content exists before the waits
        // begin.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val groups = app.getString(R.string.bipe_tab_groups)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(groups).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(groups).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Papel").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Papel").performClick()
        // The header's second icon, the group menu, leads to the group's details and its people.
        rule.openGroupInfo(app)
        // Quantity 2 with the string "2" yields the label for a group of two people.
        val people = app.resources.getQuantityString(R.plurals.bipe_app_group_details_people, 2, "2")
        rule.waitUntil(30_000) { rule.onAllNodesWithText(people).fetchSemanticsNodes().isNotEmpty() }
        // hasClickAction picks the clickable row among the nodes carrying that text.
        rule.onNode(hasText(people) and hasClickAction()).performClick()
        // A case-insensitive substring match finds the member's row whatever form of the name it
        // shows.
        rule.waitUntil(30_000) { rule.onAllNodes(hasText("zoe", substring = true, ignoreCase = true) and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasText("zoe", substring = true, ignoreCase = true) and hasClickAction()).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_group_member_make_moderator)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_app_group_member_make_moderator)).performClick()

        // The homeserver gives her a moderator's power, and the list, read again, says so.
        fun power() = runBlocking { zoe.getRoom(roomId)!!.getPowerLevels().userPowerLevels()[zoe.userId()] }
        // power() reads the levels through the second client's own view of the room, so this
        // passes only once the change has synced to it.
        rule.waitUntil(30_000) { power() == 50L }
        val moderator = app.getString(R.string.bipe_app_group_role_moderator)
        // The label must appear after the list reloads, not just on the server.
        rule.waitUntil(30_000) { rule.onAllNodesWithText(moderator).fetchSemanticsNodes().isNotEmpty() }
    }
}
