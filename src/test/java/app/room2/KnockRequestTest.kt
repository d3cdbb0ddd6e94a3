/*
 * Checks that an admin answers join requests from a group's privacy page. Lara creates Horta and
 * sets its join rule to knock, then Tito and Ravi each sign in and knock. The UI opens the group
 * from the groups tab and waits for its timeline, then goes through openGroupInfo to the privacy
 * page. There the first request is accepted and the remaining one declined. Each knocker's own
 * client is finally read for their membership.
 */
package app.room2

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import app.matrix.DevAccount
import app.room.openGroupInfo
import chat.bipe.app.BipeApplication
import chat.bipe.app.MainActivity
import chat.bipe.app.R
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.gallarel.rustcomponents.sdk.CreateRoomParameters
import org.gallarel.rustcomponents.sdk.JoinRule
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

/** A group's admin answers the requests to join it from the group's privacy page: one accepted, one declined. */
@RunWith(RobolectricTestRunner::class)
// A phone's height, so that the privacy page has room for the requests under its choices.
@Config(application = BipeApplication::class, qualifiers = "w411dp-h891dp")
class KnockRequestTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    private val app: BipeApplication get() = ApplicationProvider.getApplicationContext()

    @Test
    fun aRequestToJoinIsAcceptedAndAnotherDeclined() {
        val (roomId, knockers) = runBlocking {
            app.matrixClient.login(DevAccount("@lara:matrix.test.example", "secret"))
            val lara = app.matrixClient.accounts.value.single().client
            val roomId = lara.createRoom(CreateRoomParameters(name = "Horta", isEncrypted = false, visibility = RoomVisibility.Private, preset = RoomPreset.PRIVATE_CHAT))
            // The knock join rule is set before anyone knocks on the room.
            lara.getRoom(roomId)!!.updateJoinRules(JoinRule.Knock)
            // The room id and the knockers' clients are returned as a pair, with the knockers kept
            // in the order Tito, Ravi for the final assertion.
            roomId to listOf("tito", "ravi").map { name ->
                ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login(name, "secret", null, null); it.knock(roomId, null, emptyList()) }
            }
        }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val groups = app.getString(R.string.bipe_tab_groups)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(groups).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(groups).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Horta").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Horta").performClick()
        // The send label shows that the group's timeline is open before its header menu is used.
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_timeline_send)).fetchSemanticsNodes().isNotEmpty() }
        // The header's second icon, the group menu, leads to the group's details, then to its privacy page.
        rule.openGroupInfo(app)
        // performScrollTo brings the privacy row into view in case it sits below the visible part
        // of the details.
        rule.onNodeWithText(app.getString(R.string.bipe_group_privacy_title)).performScrollTo().performClick()
        val accept = app.getString(R.string.bipe_app_request_accept)
        // Two accept buttons are awaited, one for each pending request.
        rule.waitUntil(30_000) { rule.onAllNodesWithText(accept).fetchSemanticsNodes().size == 2 }
        rule.onAllNodesWithText(accept)[0].performClick()
        // The count dropping to one shows that the accepted request has left the list, so the
        // decline button that onNodeWithText needs is the only one left.
        rule.waitUntil(30_000) { rule.onAllNodesWithText(accept).fetchSemanticsNodes().size == 1 }
        rule.onNodeWithText(app.getString(R.string.bipe_app_request_decline)).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(accept).fetchSemanticsNodes().isEmpty() }
        val memberships = runBlocking { knockers.map { it.getRoom(roomId)?.membership() } }
        // The first accept row is expected to be Tito's, who ends up invited, while Ravi,
        // declined, ends up left.
        assertEquals(listOf(Membership.INVITED, Membership.LEFT), memberships)
    }
}
