package app.settings2

import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ApplicationProvider
import app.api.model.AccountApi
import app.api.model.fetchProfile
import app.matrix.AccountSession
import chat.bipe.app.BipeApplication
import chat.bipe.app.MainActivity
import chat.bipe.app.R
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import standin.server.signedInSession

/** Signs [email] up and in, starts the app on its home, and opens the settings from the You tab, as a user does. */
/** The PIN the accounts of these tests sign up with (the keypad's last row, with 0, may lie below a small screen). */
const val PIN = "13572468"

fun ComposeTestRule.openSettingsFromHome(email: String, pin: String = PIN): AccountSession =
    openSettingsFromHome(runBlocking { signedInSession(AccountApi("https://api.messenger.example"), email, pin = pin) })

/** The activity that [openSettingsFromHome] started last, for a test that sends it to the background. */
var homeActivity: org.robolectric.android.controller.ActivityController<MainActivity>? = null

/** Starts the app on [session]'s home and opens the settings from the You tab. */
fun ComposeTestRule.openSettingsFromHome(session: AccountSession): AccountSession {
    val app = ApplicationProvider.getApplicationContext<BipeApplication>()
    app.matrixClient.activateAccount(session)
    homeActivity = Robolectric.buildActivity(MainActivity::class.java).setup()
    val you = app.getString(R.string.bipe_tab_you)
    waitUntil(30_000) { onAllNodesWithText(you).fetchSemanticsNodes().isNotEmpty() }
    onNodeWithText(you).performClick()
    // An account that the account server knows gets its profile and trust cards on the You page.
    if (runBlocking { runCatching { AccountApi("https://api.messenger.example").fetchProfile(session.accessToken()!!) }.isSuccess }) awaitTheYouCards()
    val settings = app.getString(R.string.bipe_settings_section)
    if (onAllNodesWithText(settings).fetchSemanticsNodes().isNotEmpty()) onNodeWithText(settings).performClick()
    return session
}

/** Waits for the You page's profile and trust cards: they come once loaded, above the page's other rows, which they move
 * down (a tap in between finds another row or none), so a user sees them come before a tap. */
fun ComposeTestRule.awaitTheYouCards() =
    waitUntil(30_000) { listOf("profile-card", "trust-card").all { onAllNodes(androidx.compose.ui.test.hasTestTag(it)).fetchSemanticsNodes().isNotEmpty() } }

/** Opens the settings group titled [group] and taps its row [row], scrolling to it. */
fun ComposeTestRule.openRow(group: Int, row: String) {
    val app = ApplicationProvider.getApplicationContext<BipeApplication>()
    val inList = androidx.compose.ui.test.hasText(app.getString(group)) and androidx.compose.ui.test.hasAnyAncestor(androidx.compose.ui.test.hasScrollAction())
    // The settings' list replaces the home's once its move is over: until then the group is not found.
    // A recomposition between the look and the tap may take a row away for a moment: each tap is tried again.
    // While both show, or where the page holds a second scrolling row, each scrolling list is tried.
    waitUntil(30_000) { tapInAList(inList) }
    // The group's page replaces the list once its move is over: until then the row is not found. The row and its list are
    // looked for on that page alone: the You page, still there a moment after the tap, has rows of the same names (Sign
    // out, Account status, Delete account) that do other things, and a scroll through its leaving list was seen never to end.
    val onPage = androidx.compose.ui.test.hasAnyAncestor(androidx.compose.ui.test.hasTestTag("settings-group"))
    waitUntil(30_000) { tapInAList(androidx.compose.ui.test.hasText(row) and onPage, androidx.compose.ui.test.hasScrollAction() and onPage) }
}

internal fun ComposeTestRule.tapInAList(node: androidx.compose.ui.test.SemanticsMatcher, list: androidx.compose.ui.test.SemanticsMatcher = androidx.compose.ui.test.hasScrollAction()): Boolean {
    val lists = onAllNodes(list)
    return (0 until lists.fetchSemanticsNodes().size).any { runCatching { lists[it].performScrollToNode(node); onNode(node).performClick() }.isSuccess }
}

/** Types [pin] on the PIN pad that asks for the account PIN, once the pad that a tap opens shows its digits. */
fun ComposeTestRule.typePin(pin: String = PIN) {
    val key = { digit: Char -> androidx.compose.ui.test.hasText(digit.toString()) and androidx.compose.ui.test.hasAnyAncestor(androidx.compose.ui.test.hasTestTag("identity-check")) }
    waitUntil(30_000) { pin.all { onAllNodes(key(it)).fetchSemanticsNodes().isNotEmpty() } }
    pin.forEach { digit -> onNode(key(digit)).performClick() }
}
