package app.settings2

import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ApplicationProvider
import app.api.model.AccountApi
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
    val settings = app.getString(R.string.bipe_settings_section)
    if (onAllNodesWithText(settings).fetchSemanticsNodes().isNotEmpty()) onNodeWithText(settings).performClick()
    return session
}

/** Opens the settings group titled [group] and taps its row [row], scrolling to it. */
fun ComposeTestRule.openRow(group: Int, row: String) {
    val app = ApplicationProvider.getApplicationContext<BipeApplication>()
    val inList = androidx.compose.ui.test.hasText(app.getString(group)) and androidx.compose.ui.test.hasAnyAncestor(androidx.compose.ui.test.hasScrollAction())
    // The settings' list replaces the home's once its move is over: until then the group is not found.
    // A recomposition between the look and the tap may take a row away for a moment: each tap is tried again.
    // While both show, or where the page holds a second scrolling row, each scrolling list is tried.
    waitUntil(30_000) { tapInAList(inList) }
    // The group's page replaces the list once its move is over: until then the row is not found.
    // Under load a tap on the group has been seen to leave the root showing: the group is tapped again.
    waitUntil(30_000) { tapInAList(androidx.compose.ui.test.hasText(row)) || run { tapInAList(inList); false } }
}

internal fun ComposeTestRule.tapInAList(node: androidx.compose.ui.test.SemanticsMatcher): Boolean {
    val lists = onAllNodes(androidx.compose.ui.test.hasScrollAction())
    return (0 until lists.fetchSemanticsNodes().size).any { runCatching { lists[it].performScrollToNode(node); onNode(node).performClick() }.isSuccess }
}

/** Types [pin] on the PIN pad that asks for the account PIN. */
fun ComposeTestRule.typePin(pin: String = PIN) = pin.forEach { digit ->
    onNode(androidx.compose.ui.test.hasText(digit.toString()) and androidx.compose.ui.test.hasAnyAncestor(androidx.compose.ui.test.hasTestTag("identity-check"))).performClick()
}
