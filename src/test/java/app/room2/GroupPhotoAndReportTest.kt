/*
 * Uses Quita's own group on a phone-sized screen to exercise two flows of the details page. In the
 * first, the edit flow sets the group's photo from an emoji typed into a dialog, and the test
 * backs out of the edit. In the second, the test scrolls to the report row and types a reason. The
 * report is then confirmed in its dialog. The test ends once Quita's membership of the room reads
 * as left.
 */
package app.room2

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
import app.room.openGroupFromTheHome
import app.room.openGroupInfo
import app.matrix.DevAccount
import chat.bipe.app.BipeApplication
import chat.bipe.app.R
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.CreateRoomParameters
import org.gallarel.rustcomponents.sdk.Membership
import org.gallarel.rustcomponents.sdk.RoomPreset
import org.gallarel.rustcomponents.sdk.RoomVisibility
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.AccountServerRule

/** A group's details on a phone's screen (411 dp wide): its photo made from an emoji, then the group reported with a reason, which leaves it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class, qualifiers = "w411dp-h891dp")
class GroupPhotoAndReportTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    private val app: BipeApplication get() = ApplicationProvider.getApplicationContext()

    @Test
    fun anEmojiMakesTheGroupsPhotoAndAReportLeavesIt() {
        // Quita's own group, which she may edit.
        val horta = runBlocking {
            // After this login the app holds a single account, which the next line and the final
            // check take with single().
            app.matrixClient.login(DevAccount("@quita:matrix.test.example", "secret"))
            // The returned room id is kept as horta and used at the end to look up Quita's
            // membership.
            app.matrixClient.accounts.value.single().client.createRoom(CreateRoomParameters(name = "Quintal", isEncrypted = false, visibility = RoomVisibility.Private, preset = RoomPreset.PRIVATE_CHAT, invite = emptyList()))
        }
        rule.openGroupFromTheHome(app, "Quintal")
        rule.openGroupInfo(app)
        // Matches only nodes under a dialog, so a field or button inside it is not confused with
        // the same text on the page behind, e.g. the report label that is both a details row and
        // the dialog's button.
        val inDialog = hasAnyAncestor(isDialog())
        // Each dialog with its field goes idle on the phone's width.
        val edit = app.getString(R.string.bipe_app_edit)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(edit).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(edit).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_group_photo_emoji)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_app_group_photo_emoji)).performClick()
        rule.waitUntil(30_000) { rule.onAllNodes(hasSetTextAction() and inDialog).fetchSemanticsNodes().isNotEmpty() }
        // The emoji is written as a UTF-16 surrogate pair, and performTextInput needs exactly one
        // matching field.
        rule.onNode(hasSetTextAction() and inDialog).performTextInput("\uD83C\uDF31")
        rule.waitUntil(30_000) { rule.onAllNodes(hasText(app.getString(R.string.bipe_action_continue)) and inDialog).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasText(app.getString(R.string.bipe_action_continue)) and inDialog).performClick()
        // The remove-photo option appearing is taken as the sign that the edit screen now holds a
        // photo.
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_public_profile_photo_remove)).fetchSemanticsNodes().isNotEmpty() }
        // The edit is left (the stand-in homeserver keeps no room photo), and the details show their rows again.
        Espresso.pressBack()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(edit).fetchSemanticsNodes().isNotEmpty() }

        val report = app.getString(R.string.bipe_app_report_group)
        // performScrollToNode throws while the scrollable node or the row is missing, and
        // runCatching turns that into false so waitUntil keeps retrying until the scroll succeeds.
        rule.waitUntil(30_000) { runCatching { rule.onNode(hasScrollAction()).performScrollToNode(hasText(report)) }.isSuccess }
        rule.onNodeWithText(report).performClick()
        rule.waitUntil(30_000) { rule.onAllNodes(hasSetTextAction() and inDialog).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasSetTextAction() and inDialog).performTextInput("Spam")
        // hasClickAction keeps the match to the dialog's clickable report button, not any other
        // node in the dialog carrying that text.
        rule.waitUntil(30_000) { rule.onAllNodes(hasText(report) and hasClickAction() and inDialog).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasText(report) and hasClickAction() and inDialog).performClick()
        // Reported, Quita leaves the group.
        val client = app.matrixClient.accounts.value.single().client
        // getRoom may give null, which compares unequal to LEFT, so polling simply continues until
        // the room reports left.
        rule.waitUntil(30_000) { runBlocking { client.getRoom(horta)?.membership() } == Membership.LEFT }
    }
}
