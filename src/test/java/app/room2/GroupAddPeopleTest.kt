/*
 * Sets up people whom Lia knows only from another group, then drives the "Add people" flow of her
 * own group and checks the server side. Iara and Joca sign in with display names, and all three
 * join Zoe's group Clube. Lia's own group Horta is created with no invites. The UI steps go
 * through openGroupFromTheHome and openGroupInfo, and then through the picker. The final check
 * reads each invitee's own client rather than the screen.
 */
package app.room2

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.room.openGroupFromTheHome
import app.room.openGroupInfo
import app.room.zoeInvites
import chat.bipe.app.BipeApplication
import chat.bipe.app.R
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.gallarel.rustcomponents.sdk.CreateRoomParameters
import org.gallarel.rustcomponents.sdk.Membership
import org.gallarel.rustcomponents.sdk.RoomPreset
import org.gallarel.rustcomponents.sdk.RoomVisibility
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.AccountServerRule

/** A group's "Add people": its invite waits for someone picked, then invites the two people picked from another group and closes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class, qualifiers = "w411dp-h891dp")
class GroupAddPeopleTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    private val app: BipeApplication get() = ApplicationProvider.getApplicationContext()

    @Test
    fun addPeopleInvitesTheTwoPickedAndNobodyWithoutAPick() {
        val me = "@lia:matrix.test.example"
        // Each person signs in against the test homeserver, and the display name is the login name
        // with a capital first letter, e.g. "iara" becomes "Iara", which is the text the picker
        // rows are found by.
        val (iara, joca) = listOf("iara", "joca").map { name ->
            runBlocking { ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login(name, "secret", null, null); it.setDisplayName(name.replaceFirstChar(Char::uppercase)) } }
        }
        // Lia meets Iara and Joca in Zoe's group; her own group Horta has neither.
        val (_, clube) = app.zoeInvites(me, CreateRoomParameters(name = "Clube", isEncrypted = false, visibility = RoomVisibility.Private, preset = RoomPreset.PRIVATE_CHAT, invite = listOf(me, iara.userId(), joca.userId())))
        val horta = runBlocking {
            val client = app.matrixClient.accounts.value.single().client
            // All three join Clube, so Lia shares a room with Iara and Joca before her own group
            // exists.
            listOf(client, iara, joca).forEach { it.joinRoomById(clube) }
            // createRoom returns Horta's room id, which is later matched against each invitee's
            // rooms.
            client.createRoom(CreateRoomParameters(name = "Horta", isEncrypted = false, visibility = RoomVisibility.Private, preset = RoomPreset.PRIVATE_CHAT, invite = emptyList()))
        }
        rule.openGroupFromTheHome(app, "Horta")
        rule.openGroupInfo(app)
        val addPeople = app.getString(R.string.bipe_app_group_add_people)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(addPeople).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(addPeople).performClick()

        val invite = app.getString(R.string.bipe_app_group_invite_action)
        // Joca's row showing means the picker has loaded, so the disabled invite button is checked
        // while nothing is picked yet.
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Joca").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(invite).assertIsNotEnabled()
        rule.onNodeWithText("Iara").performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Joca").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Joca").performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(invite).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(invite).performClick()
        // Both invited, the picker closes on the group's details.
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("group-add-members").fetchSemanticsNodes().isEmpty() }
        // single() throws unless exactly one details node is present, so this line is itself an
        // assertion.
        rule.onAllNodesWithTag("group-details").fetchSemanticsNodes().single()
        for (person in listOf(iara, joca)) {
            // single throws unless exactly one of the person's rooms has Horta's id, so a missing
            // invite fails here rather than on the equality.
            assertEquals(Membership.INVITED, runBlocking { person.rooms().single { it.id() == horta }.membership() })
        }
    }
}
