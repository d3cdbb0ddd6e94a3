/*
 * Creates a group from the groups tab's new-group screen and checks that the invite reached the
 * other person on the server. Otto comes from signedInSession, and Nico is the app's signed-in
 * account. Otto opens a direct chat with Nico, and Nico joins it, which gives the picker someone
 * to offer. The test then types the name, picks Otto's row and creates the group. It waits for the
 * timeline's send label and finally reads Otto's rooms to find the new group.
 */
package app.room2

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.matrix.DevAccount
import chat.bipe.app.BipeApplication
import chat.bipe.app.MainActivity
import chat.bipe.app.R
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.CreateRoomParameters
import org.gallarel.rustcomponents.sdk.Membership
import org.gallarel.rustcomponents.sdk.RoomPreset
import org.gallarel.rustcomponents.sdk.RoomVisibility
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.AccountServerRule
import standin.server.signedInSession

/** The groups tab's new-group screen creates a named group, invites a person picked from the direct chats and opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class)
class GroupCreateTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    private val app: BipeApplication get() = ApplicationProvider.getApplicationContext()

    @Test
    fun aNewGroupInvitesAPersonOfADirectChatAndOpens() {
        // Otto signed up with the name Ana (signedInSession's), which the picker shows.
        val otto = runBlocking { signedInSession(app.matrixClient.homeserver, "otto@example.org").client }
        runBlocking {
            app.matrixClient.login(DevAccount("@nico:matrix.test.example", "secret"))
            // The room is marked direct, which makes it one of Nico's direct chats once he joins.
            val dm = otto.createRoom(CreateRoomParameters(name = null, isEncrypted = false, isDirect = true, visibility = RoomVisibility.Private, preset = RoomPreset.TRUSTED_PRIVATE_CHAT, invite = listOf("@nico:matrix.test.example")))
            // Nico's client is taken as the app's only account, which is the one logged in just
            // above.
            app.matrixClient.accounts.value.single().client.joinRoomById(dm)
        }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val groups = app.getString(R.string.bipe_tab_groups)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(groups).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(groups).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_new_group)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_app_new_group)).performClick()
        // The name field is found as the node that accepts text; onNode fails if more than one
        // node matches.
        rule.waitUntil(30_000) { rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasSetTextAction()).performTextInput("Feira")
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_group_add_people)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_app_group_add_people)).performClick()
        // The picker is a dialog, in a window of its own: the row is clicked through its semantics.
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Ana").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Ana").performSemanticsAction(SemanticsActions.OnClick)
        // The create button is found by its test tag, not by its text.
        rule.onNodeWithTag("group-create").performClick()
        // The send label appearing is taken as the sign that the new group's timeline is open.
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_timeline_send)).fetchSemanticsNodes().isNotEmpty() }
        // single throws unless exactly one of Otto's rooms has the display name "Feira".
        val group = otto.rooms().single { it.displayName() == "Feira" }
        assertEquals(Membership.INVITED, group.membership())
    }
}
