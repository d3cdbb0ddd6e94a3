package chat.bipe.app

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.performTextReplacement
import android.content.Intent
import android.net.Uri
import app.api.model.AccountApi
import app.intent.AppUtils
import kotlinx.coroutines.runBlocking
import app.dalbera.model.BipeNotificationOpen
import app.dalbera.model.BipeNotificationTarget
import app.dalbera.model.RoomListKind
import app.matrix.Account
import org.robolectric.Shadows.shadowOf
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import standin.server.AccountServer
import standin.server.signedInSession

/** The start as Android runs it: the application, then MainActivity through its lifecycle. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class)
class StartTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Before fun startServer() { AccountServer.start() }

    @After fun stopServer() = AccountServer.stop()

    @Test
    fun withoutAnAccountTheStartShowsSignUp() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // the account start runs on the main looper, which the test drives
        val end = System.currentTimeMillis() + 30_000
        while (activity.viewModel.status.value == Account.OPENING && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        assertEquals(Account.NO_ACCOUNT, activity.viewModel.status.value)
        // sign-up's start button shows once the sign-up config has loaded
        val start = activity.getString(R.string.bipe_signup_start)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(start).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(start).assertIsEnabled()
        // the welcome screen's version, from the manifest
        rule.onNodeWithText("1.0 (1)").assertExists()
        // what the first screen shows (README's start command prints it)
        println(rule.onRoot().printToString())
    }

    @Test
    fun tappingAMessageNotificationOpensItsChat() {
        val app = ApplicationProvider.getApplicationContext<BipeApplication>()
        val target = BipeNotificationTarget("@ana:matrix.chatservice.example", "!padaria:matrix.chatservice.example")
        val route = app.callManager.sessionCache.routeFor(target.accountUserId)
        val tap = shadowOf(app.callManager.createContentIntent(target, route, "message")).savedIntent
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(tap)).setup().get()
        assertEquals(BipeNotificationOpen(target, RoomListKind.CHAT), app.loginState.value)
        // the start settles (its sign-up config loaded) before the server stops
        val start = activity.getString(R.string.bipe_signup_start)
        val end = System.currentTimeMillis() + 30_000
        while (activity.viewModel.status.value == Account.OPENING && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        rule.waitUntil(30_000) { rule.onAllNodesWithText(start).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aRecoveryLinkConfirmsTheRecoveryEmail() {
        val app = ApplicationProvider.getApplicationContext<BipeApplication>()
        val api = AccountApi("https://api.messenger.example")
        val ana = runBlocking { signedInSession(api, "ana@example.org") }
        runBlocking { api.requestRecoveryEmail("ana@example.org") }
        val link = Uri.parse(AccountServer.mailTo("ana@example.org"))
        val beforeTheLink = System.currentTimeMillis()
        Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup()
        // The start opens the recovery flow, which asks for a new PIN, twice, and confirms the link with it
        // (LoginSubmitCoroutine): a PIN that runs in a row is refused, and the step says why.
        fun typePin(title: Int, pin: String) {
            rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(title)).fetchSemanticsNodes().isNotEmpty() }
            // Typed as a user types it, up to its last digit: the field sends no change that repeats its last text.
            val field = rule.onNode(androidx.compose.ui.test.hasContentDescription(app.getString(R.string.bipe_a11y_pin_progress, "", "8").trim(), substring = true) and androidx.compose.ui.test.hasSetTextAction())
            field.performTextReplacement(pin.dropLast(1))
            field.performTextReplacement(pin)
        }
        // The new PIN's first entry says under it only that nobody asks for the PIN: nothing there asks to type it again.
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_pin_never_asked)).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(0, rule.onAllNodesWithText("again", substring = true, ignoreCase = true).fetchSemanticsNodes().size)
        for (pin in listOf("12345678", "20481937")) {
            typePin(R.string.bipe_recovery_new_pin_title, pin)
            typePin(R.string.bipe_pin_confirm_title, pin)
            if (pin == "12345678") rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_pin_weak_sequence)).fetchSemanticsNodes().isNotEmpty() }
        }
        // A recovery of Ana's account is under way.
        val started = app.getString(R.string.bipe_recovery_waiting_title)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(started).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(1, runBlocking { AppUtils.fetchAccount(api, ana.accessToken()!!) }.recoveries.size)
        // It completes on the day (and at the time) the server gives, a week on from when the link confirmed it
        // (the day before or after midnight, where midnight passed between the link and this look).
        val days = listOf(beforeTheLink, System.currentTimeMillis()).map {
            val flags = android.text.format.DateUtils.FORMAT_SHOW_DATE or android.text.format.DateUtils.FORMAT_ABBREV_MONTH
            app.getString(R.string.bipe_recovery_waiting_body, android.text.format.DateUtils.formatDateTime(app, it + java.time.Duration.ofDays(7).toMillis(), flags)).removeSuffix(".")
        }
        rule.waitUntil(30_000) { days.any { rule.onAllNodesWithText(it, substring = true).fetchSemanticsNodes().isNotEmpty() } }
        // Once that day comes, the page claims the recovery again: it completes, and Ana's account is back on this phone.
        // The page shows the day before its first claim is answered and its timer set, so the clock moves on a week
        // at each look until the server has answered the claim that completes it.
        AccountServer.passRecoveryWait()
        rule.waitUntil(30_000) {
            if (runBlocking { AppUtils.fetchAccount(api, ana.accessToken()!!) }.recoveries.isNotEmpty()) {
                rule.mainClock.advanceTimeBy(java.time.Duration.ofDays(7).toMillis() + 3_000)
            }
            rule.onAllNodes(androidx.compose.ui.test.hasTestTag("signed-in")).fetchSemanticsNodes().isNotEmpty()
        }
    }
}
