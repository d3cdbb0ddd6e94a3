/*
 * Drives BusinessChatBar under Robolectric with two signed-in accounts per test: a "company"
 * session wrapped in ProfileNameCache as the owner, and a plain session as the customer. Each test
 * first seeds the owner's catalogue through direct POST requests. It then shows one or two bars in
 * an activity and taps through them by resource strings, waiting up to 30 seconds before each tap
 * because nodes only appear once their content is shown. Outcomes are checked on the server,
 * through the owner's orders, the owner's quote requests and the customer's quotes, as well as on
 * screen.
 */
package app.agenda

import android.app.Application
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import app.api.fetchMyQuotes
import app.api.fetchQuoteRequests
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performTextInput
import app.api.model.AccountApi
import app.api.model.BipeCatalogItem
import app.api.model.BipeCatalogItemInput
import app.api.model.BipeCatalogPrice
import app.api.model.BipeQuote
import app.api.model.QuoteRequest
import app.appearance.ProfileRepository
import chat.bipe.app.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.AccountServerRule
import standin.server.showInActivity
import standin.server.signedInSession

/** The business chat bar in a chat with a business: the quote the business offered is accepted on its card; an order placed from its catalogue's cart reaches the business; a quote request with its text is answered from the owner's bar. */
@RunWith(RobolectricTestRunner::class)
class ChatBarTest {
    /**
     * The rule sets no content of its own: showInActivity puts the bar on screen, and the rule
     * only finds, waits for and taps nodes.
     */
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Lazy, so AccountApi is built at its first use inside a test, after the rules' setup has run;
     * a plain initializer would run when the test class is constructed.
     */
    private val api by lazy { AccountApi("https://api.messenger.example") }

    @Test
    fun anOrderPlacedOnTheBarReachesTheBusiness() {
        // Only the owner is wrapped in ProfileNameCache, so withSessionApi and ownerOrders can be
        // called on it; the customer stays a bare session and is passed as the bar's first
        // argument.
        val (owner, customer) = runBlocking { ProfileNameCache(signedInSession(api, "caio@example.org", "company")) to signedInSession(api, "duda@example.org") }
        runBlocking {
            // Two items are seeded: a 30-minute service with no amount and a product at 350 cents.
            // onNodeWithText below needs exactly one add button, and the assertions expect the
            // product to be the one ordered.
            for (input in listOf(BipeCatalogItemInput("service", "Corte", BipeCatalogPrice("fixed"), active = true, sort = 0, durationMinutes = 30),
                BipeCatalogItemInput("product", "Pão", BipeCatalogPrice("fixed", amountCents = 350), active = true, sort = 1))) {
                // The lambda's two arguments, supplied by withSessionApi, carry the authenticated
                // POST; the returned item is not used.
                owner.withSessionApi<BipeCatalogItem> { a, token ->
                    a.executeRequest("POST", listOf("v1", "me", "business", "catalog", "items"), a.encodeBody(BipeCatalogItemInput.serializer(), input), token, BipeCatalogItem.serializer())
                }
            }
        }
        // The customer's bar, pointed at the owner's user id, is the customer's side of a chat
        // with the business.
        val bar = BusinessChatBar(customer, ProfileRepository(customer.client), owner.session.userId)
        showInActivity { bar.Content() }

        // Labels are read from resources, so the matchers follow the text of the current locale.
        val order = app.getString(R.string.bipe_chat_menu_order)
        // Waits for the menu entry, since onNodeWithText fails at once when no node matches.
        rule.waitUntil(30_000) { rule.onAllNodes(hasText(order)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(order).performClick()
        // The catalogue: the product goes into the cart, which is sent.
        rule.waitUntil(30_000) { rule.onAllNodes(hasText(app.getString(R.string.bipe_order_add))).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_order_add)).performClick()
        // The cart button's label carries the item count after " · ", so it reads "· 1" only after
        // the tap added exactly one unit.
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_order_cart) + " · 1").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_order_cart) + " · 1").performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_order_submit)).fetchSemanticsNodes().isNotEmpty() }
        // The submit button can lie below the visible part of the cart, so it is scrolled into
        // view before the click.
        rule.onNodeWithText(app.getString(R.string.bipe_order_submit)).performScrollTo().performClick()
        // Polls the server rather than the screen: the test goes on only once the order is stored
        // for the owner.
        rule.waitUntil(30_000) { runBlocking { owner.ownerOrders() }.isNotEmpty() }
        // single() also fails if the submit created more than one order.
        val placed = runBlocking { owner.ownerOrders() }.single()
        // One loaf at 350 cents gives a 350-cent total; the quantity comes back as a Double, hence
        // 1.0.
        assertEquals(listOf("Pão" to 1.0), placed.lines.map { it.name to it.quantity })
        assertEquals(350L, placed.totalAmountCents)
    }

    @Test
    fun aQuoteRequestWithItsTextIsAnsweredWithTheOwnersQuoteTools() {
        val (owner, customer) = runBlocking { ProfileNameCache(signedInSession(api, "eva@example.org", "company")) to signedInSession(api, "fia@example.org") }
        runBlocking {
            // A single service at 5000 cents, so a quote built from one line of it must total
            // exactly 5000.
            val input = BipeCatalogItemInput("service", "Corte", BipeCatalogPrice("fixed", amountCents = 5000), active = true, sort = 0, durationMinutes = 30)
            owner.withSessionApi<BipeCatalogItem> { a, token ->
                a.executeRequest("POST", listOf("v1", "me", "business", "catalog", "items"), a.encodeBody(BipeCatalogItemInput.serializer(), input), token, BipeCatalogItem.serializer())
            }
        }
        // The customer's bar and, once the request is sent, the owner's bar in the chat with the customer.
        val ownerShown = mutableStateOf(false)
        // Each bar points at the other party's user id; both are built up front, but only one is
        // composed at a time.
        val ownerBar = BusinessChatBar(owner.session, ProfileRepository(owner.session.client), customer.userId)
        val customerBar = BusinessChatBar(customer, ProfileRepository(customer.client), owner.session.userId)
        // ownerShown is Compose state, so setting it recomposes the Column and swaps the bars
        // within the same activity, with no second showInActivity.
        showInActivity { Column { if (ownerShown.value) ownerBar.Content() else customerBar.Content() } }

        val ask = app.getString(R.string.bipe_chat_menu_quote_request)
        rule.waitUntil(30_000) { rule.onAllNodes(hasText(ask)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(ask).performClick()
        // The request's text field exists only after the menu entry has been tapped.
        rule.waitUntil(30_000) { rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasSetTextAction()).performTextInput("Corte e barba")
        // After the text is typed, more than one clickable node can carry the request label, so
        // onLast takes the last match in semantics order.
        rule.waitUntil(30_000) { rule.onAllNodes(hasText(ask) and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(hasText(ask) and hasClickAction()).onLast().performClick()
        // Reads the owner's incoming quote requests from the API, so the switch of bars waits
        // until the request is stored.
        fun requests() = runBlocking { owner.withSessionApi<List<QuoteRequest>> { a, token -> fetchQuoteRequests(a, token) } }
        rule.waitUntil(30_000) { requests().isNotEmpty() }

        ownerShown.value = true
        val quote = app.getString(R.string.bipe_chat_menu_quote)
        rule.waitUntil(30_000) { rule.onAllNodes(hasText(quote)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(quote).performClick()
        // The quote builder, titled with the customer's name, adds the catalogue's item as a line.
        rule.waitUntil(30_000) { rule.onAllNodes(hasText("Corte") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        // The expected title comes from a fresh ProfileNameCache on the owner's session, so it
        // matches whatever display name the server gives the customer.
        rule.onNodeWithText(runBlocking { ProfileNameCache(owner.session).displayName(customer.userId) }).assertExists()
        rule.onNode(hasText("Corte") and hasClickAction()).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_chat_bar_send_quote)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_chat_bar_send_quote)).performClick()
        // Read from the customer's side; fetchMyQuotes is used here as a List<*>, hence the cast
        // of each element to BipeQuote.
        fun offered() = runBlocking { ProfileNameCache(customer).withSessionApi<List<*>> { a, token -> fetchMyQuotes(a, token) } }.map { it as BipeQuote }
        rule.waitUntil(30_000) { offered().isNotEmpty() }
        // One line of the 5000-cent service at quantity 1 gives 5000 cents.
        assertEquals(5000L, offered().single().currentQuoteVersion!!.totalAmountCents)
        // The catalogue's line keeps its item's name; no visit was offered.
        assertEquals(listOf("Corte"), offered().single().currentQuoteVersion!!.lines.map { it.name })
        assertEquals(null, offered().single().currentQuoteVersion!!.visitServiceId)
    }
}
