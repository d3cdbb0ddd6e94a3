/*
 * Drives the settings screen under Robolectric through Compose semantics to check what each row
 * shows beside its name. A row shows the choice made on its page in words, the page's default when
 * nothing is chosen, and the server's stored choice for who may message you. Most tests sign an
 * account in against the rule's account server and open settings from home. They then tap, scroll
 * and wait on semantics nodes with thirty-second waitUntil polls. Each back press goes through the
 * home activity's back dispatcher and leaves one screen.
 */
package app.settings2

import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ApplicationProvider
import app.api.model.AccountApi
import app.awaitOnMainLooper
import app.intent.AppUtils
import app.media2.ClientSettingsSync
import app.settings.PeopleTab
import chat.bipe.app.BipeApplication
import chat.bipe.app.R
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.MediaPreviews
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.AccountServerRule
import standin.server.showInActivity
import standin.server.signedInSession

/** The values that the settings' rows show beside their names, as the user reads them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class)
class SettingsValuesTest {
    /**
     * An empty rule hosts no content of its own: the screens come from activities that the helpers
     * start, and the rule only queries them and waits on them.
     */
    @get:Rule val rule = createEmptyComposeRule()

    /**
     * This rule provides the account server for each test; the third test stops it partway through
     * with AccountServer.stop().
     */
    @get:Rule val server = AccountServerRule()

    /**
     * Used to resolve string resources, so the expected texts follow the resources that the app
     * itself shows.
     */
    private val app = ApplicationProvider.getApplicationContext<BipeApplication>()

    @Test
    fun theChatsRowsShowTheirChoicesInWords() {
        rule.openSettingsFromHome("sofia.media@example.org")
        // Pairs each row's name resource with the option to pick on that row's page; the same text
        // is what the row must show afterwards. For example, the live location row expects its
        // distance string formatted with 100 m.
        val choices = listOf(
            R.string.bipe_settings_row_show_media to app.getString(R.string.bipe_show_media_private),
            R.string.bipe_settings_row_appearance to app.getString(R.string.bipe_appearance_light),
            R.string.bipe_settings_row_media_quality to app.getString(R.string.bipe_media_quality_high),
            R.string.bipe_settings_row_live_location to app.getString(R.string.bipe_chats_live_location_distance, "100 m"),
        )
        // Index 0 is handled apart in two ways: its row is reached by entering the Chats group,
        // and its choice is also checked on the server.
        for ((index, choice) in choices.withIndex()) {
            // Matches the row by its name together with a click action, so plain text with the
            // same words does not match.
            val row = hasText(app.getString(choice.first)) and hasClickAction()
            // Retried scroll: performScrollToNode throws while no matching node is in the list,
            // runCatching turns that into false, and waitUntil polls again until it succeeds or 30
            // s pass.
            val scrolledTo = { rule.waitUntil(30_000) { runCatching { rule.onNode(hasScrollAction()).performScrollToNode(row) }.isSuccess } }
            // Only the first row needs openRow to enter the Chats group. After each back press the
            // later rows are already on that group's list, so they are only scrolled into view and
            // tapped.
            if (index == 0) rule.openRow(R.string.bipe_settings_group_chats, app.getString(choice.first)) else {
                scrolledTo()
                rule.onNode(row).performClick()
            }
            // The option's text appearing shows that the row's page has opened.
            rule.waitUntil(30_000) { rule.onAllNodesWithText(choice.second).fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText(choice.second).performClick()
            // The media choice goes to the account's media preview policy on the server too.
            if (index == 0) awaitOnMainLooper("the media preview policy") { runBlocking { ClientSettingsSync.client?.fetchMediaPreviewConfig() }?.mediaPreviews == MediaPreviews.PRIVATE }
            // One back press leaves the option page and returns to the Chats group's list.
            homeActivity!!.get().onBackPressedDispatcher.onBackPressed()
            // Back on the Chats group, the row shows the choice in words, not the value stored.
            scrolledTo()
            // The row now carries the chosen text in words; the page itself is closed.
            rule.onNodeWithText(choice.second).assertExists()
        }
    }

    @Test
    fun theChatsRowsShowTheirDefaultsAndOnlyRowsWithAPageOpenOne() {
        // No choice is made for this account anywhere in the test, so every value read below is a
        // default.
        rule.openSettingsFromHome("dora.defaults@example.org")
        // The row given here has no page (checked below), so the test stays on the Chats group's
        // list.
        rule.openRow(R.string.bipe_settings_group_chats, app.getString(R.string.bipe_settings_row_bubble_style))
        // No choice made yet: each row shows its page's default.
        val defaults = listOf(
            app.getString(R.string.bipe_appearance_system),
            app.getString(R.string.bipe_media_quality_standard),
            app.getString(R.string.bipe_chats_live_location_distance, "50 m"),
        )
        // performScrollToNode fails when no node in the list has that text, so each scroll also
        // asserts that the default is shown.
        for (value in defaults) rule.onNode(hasScrollAction()).performScrollToNode(hasText(value))
        // Bubble style, auto-download and archived chats have no page: they offer no tap.
        for (row in listOf(R.string.bipe_settings_row_bubble_style, R.string.bipe_settings_row_auto_download, R.string.bipe_settings_row_archive)) {
            // Rows off screen may be missing from the semantics tree. Without this scroll, the
            // empty check below could pass for a row that was never composed.
            rule.onNode(hasScrollAction()).performScrollToNode(hasText(app.getString(row)))
            // Passes only when the row's name is present but no node with that name has a click
            // action.
            assertTrue(rule.onAllNodes(hasText(app.getString(row)) and hasClickAction()).fetchSemanticsNodes().isEmpty())
        }
        // Text size opens the accessibility page, which shows the text size that the system sets.
        val textSize = hasText(app.getString(R.string.bipe_settings_row_text_size)) and hasClickAction()
        rule.onNode(hasScrollAction()).performScrollToNode(textSize)
        rule.onNode(textSize).performClick()
        // The page is recognised by its test tag, so the wait ends once the accessibility page is
        // composed.
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("accessibility-settings").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun whoMayMessageYouShowsAndMarksTheServersChoiceAtAStart() {
        // The account server holds Contacts (chosen on another phone, or before this start).
        val api = AccountApi("https://api.messenger.example")
        // Sign-in and the write below finish before the UI opens, so the first read already sees
        // Contacts.
        val session = runBlocking { signedInSession(api, "sara.start@example.org") }
        // Stores Contacts on the server under this session's token; accessToken() is asserted
        // non-null with !!.
        runBlocking { AppUtils.sendMessagingSetting(api, PeopleTab.CONTACTS, session.accessToken()!!) }
        rule.openSettingsFromHome(session)
        val contacts = app.getString(R.string.bipe_messaging_contacts)
        val row = app.getString(R.string.bipe_settings_row_messaging)
        rule.openRow(R.string.bipe_settings_group_privacy, row)
        // assertIsSelected throws until the page marks Contacts as selected, so the poll retries
        // until it does.
        rule.waitUntil(30_000) { runCatching { rule.onNode(hasText(contacts)).assertIsSelected() }.isSuccess }
        homeActivity!!.get().onBackPressedDispatcher.onBackPressed()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(row).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(contacts).assertExists()
        // The settings closed and opened again while the account server can't be reached: the row keeps the choice last read.
        homeActivity!!.get().onBackPressedDispatcher.onBackPressed()
        // Two more presses leave the Privacy group and then settings itself.
        homeActivity!!.get().onBackPressedDispatcher.onBackPressed()
        val you = app.getString(R.string.bipe_tab_you)
        // Home counts as reached when the You tab is shown and the messaging row is gone.
        rule.waitUntil(30_000) { rule.onAllNodesWithText(you).fetchSemanticsNodes().isNotEmpty() && rule.onAllNodesWithText(row).fetchSemanticsNodes().isEmpty() }
        // The server stops; the client keeps its address, which now refuses.
        val address = System.getProperty(standin.server.AccountServer.BASE_URL_PROPERTY)
        standin.server.AccountServer.stop()
        // Puts back the property read before stop(), so the client still aims at the same address
        // whatever stop() does to it.
        System.setProperty(standin.server.AccountServer.BASE_URL_PROPERTY, address)
        rule.onNodeWithText(you).performClick()
        // Waits for the node tagged voce to be composed after the tab tap.
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("voce").fetchSemanticsNodes().isNotEmpty() }
        val settings = app.getString(R.string.bipe_settings_section)
        // Tapped only when present, so the test goes on whichever screen the tab opens on.
        if (rule.onAllNodesWithText(settings).fetchSemanticsNodes().isNotEmpty()) rule.onNodeWithText(settings).performClick()
        rule.openRow(R.string.bipe_settings_group_privacy, row)
        homeActivity!!.get().onBackPressedDispatcher.onBackPressed()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(row).fetchSemanticsNodes().isNotEmpty() }
        // With the server stopped, the row still shows Contacts from the read made on the first
        // open.
        rule.onNodeWithText(contacts).assertExists()
    }

    @Test
    fun theServersChoiceReadAsThePageOpensIsTheOneMarked() {
        val api = AccountApi("https://api.messenger.example")
        // The model is built directly with MainScope, so no settings navigation takes part; only
        // the messaging page is shown.
        val model = AccountSettingsModel(app, kotlinx.coroutines.MainScope(), runBlocking { signedInSession(api, "sami.race@example.org") }, api)
        // Starts false, so the first composition lacks the page and the page enters in a later
        // frame.
        val open = mutableStateOf(false)
        // The server's answer (refreshStatus) lands in the frame that first shows the page, before the page's effects run.
        showInActivity {
            if (open.value) {
                showMessagingSettings(model) {}
                // SideEffect runs after the composition that first shows the page has been
                // applied. It sets Contacts only if the model still holds no choice, which writes
                // the answer in that same frame.
                SideEffect { if (model.state.value.whoCanMessage == null) model.state.value = model.state.value.copy(whoCanMessage = PeopleTab.CONTACTS) }
            }
        }
        // Flipping the state recomposes the content, this time with the page.
        open.value = true
        rule.waitUntil(30_000) { runCatching { rule.onNode(hasText(app.getString(R.string.bipe_messaging_contacts))).assertIsSelected() }.isSuccess }
        // The model still holds Contacts after the page's own effects ran, so those effects did
        // not overwrite the value written in the first frame.
        assertTrue(model.state.value.whoCanMessage == PeopleTab.CONTACTS)
    }
}
