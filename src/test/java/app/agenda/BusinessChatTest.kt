package app.agenda

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performTextInput
import kotlinx.serialization.json.jsonObject
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.api.fetchMyQuotes
import app.api.getBookings
import app.api.submitBooking
import app.api.updateAgendaSettings
import app.api.model.BipeAgenda
import app.api.model.BipeAgendaState
import app.api.model.BipeAgendaPolicy
import app.api.model.BipeAvailability
import app.api.model.BipeBooking
import app.api.model.BookingDecision
import app.api.model.BookingHold
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.performScrollTo
import app.api.model.AccountApi
import app.api.model.BipeQuote
import app.api.model.BipeQuoteVersionInput
import app.api.model.QuoteLineInput
import app.api.model.QuoteRequest
import app.api.model.BipeCatalogItem
import app.api.model.BipeCatalogItemInput
import app.api.model.BipeCatalogPrice
import app.api.model.BipeQueuePlace
import app.api.model.ChatAssignmentList
import app.api.model.Queue2
import app.matrix.AccountSession
import app.matrix.DevAccount
import chat.bipe.app.BipeApplication
import chat.bipe.app.MainActivity
import chat.bipe.app.R
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.gallarel.rustcomponents.sdk.CreateRoomParameters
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
import standin.server.signUp

/** A customer's chat with a business, from the app's chats: the business's open queue is joined from the chat; her bookings show their state on their cards; its quote is accepted on its card; the business takes the chat for its seat and keeps a work note on it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class, qualifiers = "w411dp-h891dp")
class BusinessChatTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    private val app = ApplicationProvider.getApplicationContext<BipeApplication>()
    private val api by lazy { AccountApi("https://api.messenger.example") }

    /** [customer] and the business [business] chat; [customerInApp] says which of them signs in to the app, the other is on its own client. Gives that one's session. */
    private fun chatWithBusiness(customer: String, business: String, customerInApp: Boolean = true): ProfileNameCache = runBlocking {
        val (me, shop) = signUp(api, "$customer@example.org", "Bia") to signUp(api, "$business@example.org", "Padaria", "company")
        val (inApp, other) = if (customerInApp) me to shop else shop to me
        app.matrixClient.login(DevAccount(inApp.userId, inApp.password!!))
        val client = ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login(other.userId, other.password!!, null, null) }
        val parameters = CreateRoomParameters(name = null, isEncrypted = false, isDirect = true, visibility = RoomVisibility.Private, preset = RoomPreset.TRUSTED_PRIVATE_CHAT, invite = listOf(inApp.userId))
        client.createRoom(parameters).also { app.matrixClient.accounts.value.single().client.joinRoomById(it) }
        ProfileNameCache(AccountSession(client, client.syncService().finish(), client.userId()))
    }

    private fun waitFor(text: String) = rule.waitUntil(30_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    private val zone = java.time.ZoneId.of("America/Sao_Paulo")

    /** The business's agenda is published: Ana works all day, every day, on a 30-minute "Corte", under the policy that [policy] makes of the default; [customer] books tomorrow at each of [hours]. */
    private fun bookTomorrow(business: ProfileNameCache, customer: ProfileNameCache, hours: List<Int>, policy: (BipeAgendaPolicy) -> BipeAgendaPolicy): List<BipeBooking> = runBlocking {
        business.withSessionApi<Any?> { a, token -> updateAgendaSettings(a, true, zone.id, token) }
        business.updateAgenda(policy(business.withSessionApi<BipeAgendaState?>(ApiRequestLambda(0))!!.policy))
        val agenda: BipeAgenda = business.withSessionApi(PostAgendaLambda(0, "Ana")::invoke)
        business.withSessionApi<Any?>(ApiCallCoroutine(3, agenda.id, ArrayList((1..7).map { BipeAvailability(it, "00:00", "23:59") })))
        val input = BipeCatalogItemInput("service", "Corte", BipeCatalogPrice("fixed", amountCents = 5000), active = true, sort = 0, durationMinutes = 30, agendaIds = listOf(agenda.id))
        val service = business.withSessionApi<BipeCatalogItem> { a, token -> a.executeRequest("POST", listOf("v1", "me", "business", "catalog", "items"), a.encodeBody(BipeCatalogItemInput.serializer(), input), token, BipeCatalogItem.serializer()) }
        val path = listOf("v1", "businesses", business.session.userId, "agenda")
        hours.map { hour ->
            val hold = BookingHold(service.id, agenda.id, java.time.LocalDate.now(zone).plusDays(1).atTime(hour, 0).atZone(zone).toInstant().toString())
            val held = customer.withSessionApi<BipeBooking> { a, token -> a.executeRequest("POST", path + "hold", a.encodeBody(BookingHold.serializer(), hold), token, BipeBooking.serializer()) }
            customer.withSessionApi<BipeBooking> { a, token -> a.executeRequest("POST", path + listOf("bookings", held.id, "confirm"), null, token, BipeBooking.serializer()) }
        }
    }

    /** From the app's start: the You tab's "My bookings". */
    private fun openMyBookings() {
        waitFor(app.getString(R.string.bipe_tab_you))
        rule.onNodeWithText(app.getString(R.string.bipe_tab_you)).performClick()
        val mine = app.getString(R.string.bipe_agenda_my_bookings)
        rule.waitUntil(30_000) { runCatching { rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(mine)) }.isSuccess }
        rule.onNodeWithText(mine).performClick()
    }

    @Test
    fun theCustomerJoinsTheBusinesssOpenQueueFromTheChat() {
        val business = chatWithBusiness("caio", "padaria")
        // A barber's: a haircut in its catalogue, and its queue open.
        runBlocking {
            val cut = BipeCatalogItemInput("service", "Corte", BipeCatalogPrice("fixed", amountCents = 5000), active = true, sort = 0, durationMinutes = 30)
            business.withSessionApi<BipeCatalogItem> { a, token -> a.executeRequest("POST", listOf("v1", "me", "business", "catalog", "items"), a.encodeBody(BipeCatalogItemInput.serializer(), cut), token, BipeCatalogItem.serializer()) }
            business.withSessionApi<Queue2> { a, token -> a.executeRequest("POST", listOf("v1", "me", "business", "queue", "open"), null, token, Queue2.serializer()) }
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("Padaria")
        rule.onNodeWithText("Padaria").performClick()
        waitFor(app.getString(R.string.bipe_chat_menu_queue))
        rule.onNodeWithText(app.getString(R.string.bipe_chat_menu_queue)).performClick()
        waitFor(app.getString(R.string.bipe_queue_join))
        rule.onNodeWithText(app.getString(R.string.bipe_queue_join)).performClick()
        fun places() = runBlocking { business.withSessionApi<List<BipeQueuePlace?>>(ApiRequestLambda(28)) }.filterNotNull()
        rule.waitUntil(30_000) { places().isNotEmpty() }
        assertEquals(listOf("Bia"), places().map { it.customer.name })
        // Her place's card names the business; a customer has no owner's tools (the Notes chip).
        waitFor(app.getString(R.string.bipe_queue_title) + " · Padaria")
        rule.onNodeWithText(app.getString(R.string.bipe_chat_notes)).assertDoesNotExist()
        // Called by the business, she is told so when the chat opens again.
        runBlocking { business.withSessionApi<Any?>(ApiRequestLambda(27)) }
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("Padaria")
        rule.onNodeWithText("Padaria").performClick()
        waitFor(app.getString(R.string.bipe_queue_called))
    }

    /** Her two bookings asked of the business show on their cards in the chat: one she cancels there, the other the business declines; both show as cancelled. */
    @Test
    fun theCustomersBookingsShowTheirStateInTheChatAndADeclinedOneStaysAsCancelled() {
        val business = chatWithBusiness("lia", "salao")
        val customer = ProfileNameCache(app.matrixClient.accounts.value.single())
        val booked = bookTomorrow(business, customer, listOf(10, 11)) { it.copy(confirmMode = "request") }
        fun statuses() = runBlocking { customer.withSessionApi<List<*>> { a, token -> getBookings(a, token) } }.map { (it as BipeBooking).status }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("Padaria")
        rule.onNodeWithText("Padaria").performClick()
        // Each card: its state, its service and its person; asked for, it can still be cancelled.
        val requested = app.getString(R.string.bipe_agenda_status_requested)
        rule.waitUntil(30_000) { rule.onAllNodes(hasText(requested)).fetchSemanticsNodes().size == 2 }
        rule.onAllNodes(hasText("Corte"))[0].assertExists()
        rule.onAllNodes(hasText(app.getString(R.string.bipe_agenda_with, "Ana")))[1].assertExists()
        rule.onAllNodes(hasText(app.getString(R.string.bipe_agenda_action_cancel)) and hasClickAction())[0].performScrollTo().performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_agenda_cancel)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_agenda_cancel)).performClick()
        rule.waitUntil(30_000) { statuses() == listOf("cancelled", "requested") }
        waitFor(app.getString(R.string.bipe_agenda_status_cancelled))
        // The business declines the other; the chat opened again shows it cancelled too.
        runBlocking { business.withSessionApi<BipeBooking> { a, token -> submitBooking(a, booked[1].id, BookingDecision.DECLINE, token) } }
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("Padaria")
        rule.onNodeWithText("Padaria").performClick()
        val cancelled = hasText(app.getString(R.string.bipe_agenda_status_cancelled))
        rule.waitUntil(30_000) { rule.onAllNodes(cancelled).fetchSemanticsNodes().size == 2 }
        rule.onNodeWithText(requested).assertDoesNotExist()
        // The You tab's "My bookings" lists them on the same cards; a card's message button opens the chat.
        activity.onBackPressedDispatcher.onBackPressed()
        openMyBookings()
        rule.waitUntil(30_000) { rule.onAllNodes(cancelled and hasAnyAncestor(hasTestTag("my-bookings"))).fetchSemanticsNodes().size == 2 }
        rule.onAllNodes(hasText(app.getString(R.string.bipe_agenda_message)) and hasClickAction())[0].performClick()
        rule.waitUntil(30_000) { rule.onAllNodes(hasTestTag("my-bookings")).fetchSemanticsNodes().isEmpty() }
        rule.waitUntil(30_000) { rule.onAllNodes(cancelled).fetchSemanticsNodes().size == 2 }
    }

    /** Over the business's limit of open bookings (one), a second booking asked from the chat is refused in the limit's own words. */
    @Test
    fun aBookingOverTheOpenBookingsLimitIsRefusedInItsOwnWords() {
        val business = chatWithBusiness("noa", "barbearia")
        bookTomorrow(business, ProfileNameCache(app.matrixClient.accounts.value.single()), listOf(10)) { it.copy(maxOpenBookingsPerCustomer = 1) }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor("Padaria")
        rule.onNodeWithText("Padaria").performClick()
        waitFor(app.getString(R.string.bipe_chat_menu_book))
        rule.onNodeWithText(app.getString(R.string.bipe_chat_menu_book)).performClick()
        // The service, then (Ana, the only person, is picked for her) nine o'clock two days on.
        val sheet = hasAnyAncestor(hasTestTag("agenda-sheet"))
        rule.waitUntil(30_000) { rule.onAllNodes(hasText("Corte") and sheet).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasText("Corte") and sheet).performClick()
        waitFor("›")
        repeat(2) { rule.onNodeWithText("›").performClick() }
        val nine = FormatUtils.formatInstantTime(java.time.LocalDate.now().plusDays(2).atTime(9, 0).atZone(zone).toInstant())
        rule.waitUntil(30_000) { rule.onAllNodes(hasText(nine) and sheet).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasText(nine) and sheet).performClick()
        waitFor(app.getString(R.string.bipe_agenda_error_too_many_open))
    }

    /** Cancelled on "My bookings", the booking's card there shows it cancelled at once, without its actions. */
    @Test
    fun aBookingCancelledOnMyBookingsShowsAsCancelledThere() {
        val business = chatWithBusiness("ivo", "estudio")
        bookTomorrow(business, ProfileNameCache(app.matrixClient.accounts.value.single()), listOf(10)) { it.copy(confirmMode = "request") }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        openMyBookings()
        val mine = hasAnyAncestor(hasTestTag("my-bookings"))
        val cancel = hasText(app.getString(R.string.bipe_agenda_action_cancel)) and hasClickAction()
        rule.waitUntil(30_000) { rule.onAllNodes(cancel and mine).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(cancel and mine).performScrollTo().performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_agenda_cancel)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_agenda_cancel)).performClick()
        rule.waitUntil(30_000) { rule.onAllNodes(hasText(app.getString(R.string.bipe_agenda_status_cancelled)) and mine).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(cancel and mine).assertDoesNotExist()
    }

    @Test
    fun aShopThatSellsOnlyProductsTakesOrdersQuotesAndItsQueueFromTheChat() {
        val business = chatWithBusiness("rosa", "confeitaria")
        // A bakery: bread in its catalogue and no service, its queue open.
        runBlocking {
            val bread = BipeCatalogItemInput("product", "Pão", BipeCatalogPrice("fixed", amountCents = 350), active = true, sort = 0)
            business.withSessionApi<BipeCatalogItem> { a, token -> a.executeRequest("POST", listOf("v1", "me", "business", "catalog", "items"), a.encodeBody(BipeCatalogItemInput.serializer(), bread), token, BipeCatalogItem.serializer()) }
            business.withSessionApi<Queue2> { a, token -> a.executeRequest("POST", listOf("v1", "me", "business", "queue", "open"), null, token, Queue2.serializer()) }
        }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor("Padaria")
        rule.onNodeWithText("Padaria").performClick()
        // Its bar offers an order, a quote and the queue; nothing to book.
        for (chip in listOf(R.string.bipe_chat_menu_order, R.string.bipe_chat_menu_quote_request, R.string.bipe_chat_menu_queue)) waitFor(app.getString(chip))
        rule.onNodeWithText(app.getString(R.string.bipe_chat_menu_book)).assertDoesNotExist()
    }

    @Test
    fun theCustomerAcceptsTheBusinesssQuoteOnItsCardInTheChat() {
        val business = chatWithBusiness("eva", "marcenaria")
        val customer = ProfileNameCache(app.matrixClient.accounts.value.single())
        runBlocking {
            val request: QuoteRequest = customer.withSessionApi(BusinessApiCall(8, business.session.userId))
            val input = BipeQuoteVersionInput(listOf(QuoteLineInput(null, "Estante", 1.0, 90000)), "2030-01-01")
            business.withSessionApi<BipeQuote> { a, token -> BookingApiCall.submitQuoteVersion(a, token, null, input, request) }
        }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor("Padaria")
        rule.onNodeWithText("Padaria").performClick()
        // The card's controls (CallControls): Accept reads the quote again, then accepts it.
        val accept = app.getString(R.string.bipe_chat_bar_accept)
        waitFor(accept)
        rule.onNodeWithText(accept).performClick()
        fun status() = runBlocking { customer.withSessionApi<List<*>> { a, token -> fetchMyQuotes(a, token) } }.map { (it as BipeQuote).status }
        rule.waitUntil(30_000) { status() == listOf("accepted") }
        rule.waitUntil(30_000) { rule.onAllNodes(hasText(accept)).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun theBusinessKeepsAWorkNoteOnItsChatsWithTwoCustomers() {
        chatWithBusiness("dora", "oficina", customerInApp = false)
        // A second customer, Caio, in a chat with the business too.
        val caio = runBlocking { signUp(api, "caio.dora@example.org", "Caio") }
        val me = app.matrixClient.accounts.value.single()
        runBlocking {
            val client = ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login(caio.userId, caio.password!!, null, null) }
            me.client.joinRoomById(client.createRoom(CreateRoomParameters(name = null, isEncrypted = false, isDirect = true, visibility = RoomVisibility.Private, preset = RoomPreset.TRUSTED_PRIVATE_CHAT, invite = listOf(me.userId))))
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        for ((customer, note) in listOf("Bia" to "Prefers mornings", "Caio" to "Pays by Pix")) {
            // The chat list may hold more rows than the screen: it scrolls to the customer's.
            rule.waitUntil(30_000) { runCatching { rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(customer)) }.isSuccess }
            rule.onNodeWithText(customer).performClick()
            waitFor(app.getString(R.string.bipe_chat_notes))
            rule.onNodeWithText(app.getString(R.string.bipe_chat_notes)).performClick()
            waitFor(app.getString(R.string.bipe_chat_notes_empty))
            rule.onNode(hasSetTextAction() and hasText(app.getString(R.string.bipe_chat_notes_placeholder))).performTextInput(note)
            rule.waitUntil(30_000) { rule.onAllNodesWithContentDescription(app.getString(R.string.bipe_app_timeline_send)).fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithContentDescription(app.getString(R.string.bipe_app_timeline_send)).performClick()
            // The note is read back from the chat's notes room, and the field is empty for the next one.
            rule.waitUntil(30_000) { rule.onAllNodes(hasText(note) and !hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
            rule.onNode(hasSetTextAction() and hasText(note)).assertDoesNotExist()
            rule.onNodeWithText(app.getString(R.string.bipe_app_close)).performClick()
            activity.onBackPressedDispatcher.onBackPressed()
        }
        // Opened by the owner, each chat is the owner's seat's; the account's data lists a notes room for each.
        val business = ProfileNameCache(me)
        rule.waitUntil(30_000) { runBlocking { business.withSessionApi<ChatAssignmentList>(BusinessEndpointLambda(4)) }.chats.map { it.assigneeSeatId } == listOf("owner", "owner") }
        val listed = runBlocking { me.client.accountData(WorkNotesRoomCache.EVENT_TYPE) }
        assertEquals(2, kotlinx.serialization.json.Json.parseToJsonElement(listed!!).jsonObject.size)
        // The notes rooms stay out of the chats.
        rule.waitUntil(30_000) { runCatching { rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Bia")) }.isSuccess }
        assertEquals(false, runCatching { rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(WorkNotesRoomCache.NOTES_ROOM_NAME, substring = true)) }.isSuccess)
    }
}
