/*
 * Runs the whole app on a tall phone screen. Another member sends a poll into a group the app's
 * user has joined, and then MainActivity starts. The test opens the groups tab and the group, taps
 * the poll card, votes, and returns with the page's own back button. It then opens the header menu
 * and starts a new poll. It fills in the question and two answers, adds a third answer row, and
 * saves, expecting the room to show the new card.
 */
package app.poll

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import chat.bipe.app.BipeApplication
import chat.bipe.app.MainActivity
import chat.bipe.app.R
import app.room.zoesGroupJoinedBy
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.AccountServerRule

/** Polls in the room: another member's poll shows its question and is voted from the room; the room's menu makes a new one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class, qualifiers = "w411dp-h891dp")
class PollRoomTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    private val app: BipeApplication get() = ApplicationProvider.getApplicationContext()

    /**
     * Waits up to thirty seconds for at least one node that matches, for content that appears only
     * after sync or navigation.
     */
    private fun waitFor(matcher: SemanticsMatcher) = rule.waitUntil(30_000) { rule.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun aMembersPollIsVotedFromTheRoomAndTheMenuMakesAnother() {
        // Destructures a client for the poll's author and the room's id. The poll is sent through
        // that client, not through the app's own session.
        val (zoe, roomId) = app.zoesGroupJoinedBy("@ivo:matrix.test.example")
        runBlocking {
            PollSender.sendPoll(zoe.getRoom(roomId)!!.timeline(), null, "Almoço?", listOf("Pizza", "Sushi"), false)
        }
        // The activity is built only after the poll is sent, so the poll is already in the room
        // when the app starts.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val groups = app.getString(R.string.bipe_tab_groups)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(groups).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(groups).performClick()
        waitFor(hasText("Obra"))
        rule.onNodeWithText("Obra").performClick()

        // Zoe's poll shows its question in the room; a tap opens its page, where Ivo votes.
        waitFor(hasTestTag("room-poll") and hasClickAction())
        rule.onNode(hasTestTag("room-poll")).performClick()
        rule.waitUntil(30_000) { rule.onAllNodes(hasTestTag("poll-vote") and hasText("Pizza")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasTestTag("poll-vote") and hasText("Pizza")).performClick()
        // The vote is confirmed when the content description for the own vote appears.
        waitFor(hasContentDescription(app.getString(R.string.bipe_app_poll_your_vote)))
        // The back button is narrowed to the poll-detail tree, because the same description could
        // match other nodes on screen.
        rule.onNode(hasContentDescription(app.getString(R.string.bipe_app_back)) and hasAnyAncestor(hasTestTag("poll-detail"))).performClick()

        // The group menu (the header's second icon) makes a poll.
        rule.waitUntil(30_000) { rule.onAllNodes(hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text) and SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription)).fetchSemanticsNodes().size > 1 }
        rule.onAllNodes(hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text) and SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription))[1].performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_poll_create_title)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_app_poll_create_title)).performClick()
        waitFor(hasSetTextAction() and hasAnyAncestor(hasTestTag("poll-create")))
        // fields is a collection query that is fetched again on each use, so after the add tap the
        // same query finds four fields.
        val fields = rule.onAllNodes(hasSetTextAction() and hasAnyAncestor(hasTestTag("poll-create")))
        // Field 0 is the question, and fields 1 and 2 are the two starting answers.
        fields[0].performTextInput("Jantar?")
        fields[1].performTextInput("Sopa")
        fields[2].performTextInput("Salada")
        // A third answer is added below the two.
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.poll_add_option)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.poll_add_option)).performClick()
        fields.assertCountEquals(4)
        fields[3].performTextInput("Peixe")
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.poll_save)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.poll_save)).performClick()
        // The room's poll card showing the new question confirms that the save went through.
        waitFor(hasTestTag("room-poll") and hasText("Jantar?"))
    }
}
