package app.agenda

import android.app.Application
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.api.fetchMyQuotes
import app.api.model.AccountApi
import app.api.model.BipeQuote
import app.api.model.BipeQuoteVersionInput
import app.api.model.QuoteLineInput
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

/** The business chat bar in a chat with a business: the quote the business offered is accepted on its card. */
@RunWith(RobolectricTestRunner::class)
class ChatBarTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    @Test
    fun anOfferedQuoteIsAcceptedOnTheBarsCard() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val api = AccountApi("https://api.messenger.example")
        val owner = ProfileNameCache(runBlocking { signedInSession(api, "ana@example.org", "company") })
        val customer = runBlocking { signedInSession(api, "bia@example.org") }
        runBlocking {
            val request: QuoteRequest = ProfileNameCache(customer).withSessionApi(BusinessApiCall(8, owner.session.userId))
            val input = BipeQuoteVersionInput(listOf(QuoteLineInput(null, "Corte", 1.0, 5000)), "2030-01-01")
            owner.withSessionApi<BipeQuote> { a, token -> BookingApiCall.submitQuoteVersion(a, token, null, input, request) }
        }
        val bar = BusinessChatBar(customer, ProfileRepository(customer.client), owner.session.userId)
        showInActivity { bar.Content() }

        val accept = app.getString(R.string.bipe_chat_bar_accept)
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(accept)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(accept).performClick()
        fun status() = runBlocking { bar.viewModel.actions.withSessionApi<List<*>> { a, token -> fetchMyQuotes(a, token) } }.map { (it as BipeQuote).status }
        rule.waitUntil(10_000) { status() == listOf("accepted") }
        rule.waitUntil(10_000) { rule.onAllNodes(hasText(accept)).fetchSemanticsNodes().isEmpty() }
    }
}
