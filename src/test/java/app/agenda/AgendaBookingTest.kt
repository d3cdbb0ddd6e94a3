/*
 * Drives the business features through their view models and API helpers against the account
 * server, with real logins to the homeserver. signUp gives a ProfileNameCache whose withSessionApi
 * passes an API and a token to each call. For an owner, openBusiness then turns the agenda on,
 * adds one person with hours on every weekday, and adds one 30-minute service. Tests read back
 * what the server keeps, through API calls or view model state. The server starts before each test
 * and stops after it, so each test begins against a freshly started server.
 */
package app.agenda

import androidx.test.core.app.ApplicationProvider
import app.api.fetchMyQuotes
import app.api.listBookings
import app.api.getBookings
import app.api.model.AccountApi
import app.api.model.BipeAgenda
import app.api.model.BipeAvailability
import app.api.model.BipeBooking
import app.api.model.BipeBookingCustomer
import app.api.model.BipeCatalogItem
import app.api.model.BipeCatalogItemInput
import app.api.model.BipeCatalogPrice
import app.api.model.BipeOrder
import app.api.model.BipeQuote
import app.api.model.BipeSeat
import app.api.model.BipeQuoteVersionInput
import app.api.model.BipeSignupRequest
import app.api.model.BipeSignupResponse
import app.api.model.BookingStatus
import app.api.model.QuoteLineInput
import app.api.model.QuoteRequest
import app.api.updateAgendaSettings
import app.appearance.ProfileRepository
import app.matrix.AccountSession
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.AccountServer

/** The agenda's bookings through the session's business client, against the account server's stand-in. */
@RunWith(RobolectricTestRunner::class)
class AgendaBookingTest {
    /**
     * The same zone goes into the agenda settings and into every local time the tests build.
     */
    private val zone = "America/Sao_Paulo"
    /**
     * Tomorrow is taken in the business's zone, so the booked times fall on the day after the
     * business's today.
     */
    private val tomorrow = LocalDate.now(ZoneId.of(zone)).plusDays(1)

    @Before
    fun start() {
        AccountServer.start()
    }

    @After
    fun stop() = AccountServer.stop()

    /** Signs up and signs in; gives the session's business client, as the app's start makes it. */
    private suspend fun signUp(email: String, type: String?): ProfileNameCache {
        val api = AccountApi("https://api.messenger.example")
        // termsVersion is read from the signup config, so the request carries the version the
        // server expects. Owners pass "company" and customers pass null.
        val request = BipeSignupRequest(email = email, pin = "2580", displayName = email, termsVersion = api.getSignupConfig().termsVersion, accountType = type)
        // A signup call with no token, since there is no account yet.
        val signup = api.executeRequest("POST", listOf("v1", "signup"), AccountApi.encodeBody(BipeSignupRequest.serializer(), request), deserializer = BipeSignupResponse.serializer())
        val client = ClientBuilder().homeserverUrl("https://matrix.test.example").build()
        // The password from the signup response is used to log in; the !! throws if the server
        // returned none.
        client.login(signup.userId, signup.password!!, null, null)
        // The session wraps the logged-in client, its sync service and the user id; withSessionApi
        // works through it.
        return ProfileNameCache(AccountSession(client, client.syncService().finish(), signup.userId))
    }

    /** An owner with the agenda on, one person working every day from 9 to 17, and a 30-minute service. */
    private suspend fun openBusiness(owner: ProfileNameCache): Pair<BipeAgenda, BipeCatalogItem> {
        owner.withSessionApi<Any?> { api, token -> updateAgendaSettings(api, true, zone, token) }
        // The name is padded with spaces, yet the tests later expect "Ana", so the spaces are
        // trimmed along the way.
        val agenda: BipeAgenda = owner.withSessionApi(PostAgendaLambda(0, " Ana ")::invoke)
        // Weekdays 1 to 7, each 09:00 to 17:00: every day of the week is open.
        val hours = ArrayList((1..7).map { BipeAvailability(it, "09:00", "17:00") })
        owner.withSessionApi<Any?>(ApiCallCoroutine(3, agenda.id, hours))
        // A fixed price of 5000 cents and 30 minutes, bookable only with this agenda.
        val input = BipeCatalogItemInput(kind = "service", name = "Corte", price = BipeCatalogPrice("fixed", amountCents = 5000), active = true, sort = 0, durationMinutes = 30, agendaIds = listOf(agenda.id))
        val service: BipeCatalogItem = owner.withSessionApi { api, token ->
            api.executeRequest("POST", listOf("v1", "me", "business", "catalog", "items"), api.encodeBody(BipeCatalogItemInput.serializer(), input), token, BipeCatalogItem.serializer())
        }
        return agenda to service
    }

    @Test
    fun theOwnerBooksACustomerAndReadsTheBookingBack() = runBlocking {
        val owner = signUp("ana@example.org", "company")
        val (agenda, service) = openBusiness(owner)
        // 10:00 tomorrow in the business's zone, written as an ISO instant; 783 compares this
        // exact string.
        val start = tomorrow.atTime(10, 0).atZone(ZoneId.of(zone)).toInstant().toString()
        owner.withSessionApi<Any?>(BookingRequestLambda(2, service.id, agenda.id, start, BipeBookingCustomer(name = "Bia")))

        val day = tomorrow.toString()
        // Querying from day to the same day covers that one day, for this agenda only.
        val booked: List<BipeBooking> = owner.withSessionApi { api, token -> listBookings(api, day, day, agenda.id, token) }
        assertEquals(listOf("Bia"), booked.map { it.customer.name })
        // A booking the owner makes is confirmed straight away, with no hold first.
        assertEquals(BookingStatus.CONFIRMED.id, booked.single().status)
        assertEquals(start, booked.single().start)
    }

    @Test
    fun aCustomerPicksAServiceAPersonAndASlotThenHoldsAndConfirmsIt() = runBlocking {
        val owner = signUp("ana@example.org", "company")
        val (agenda, service) = openBusiness(owner)
        val customer = signUp("bia@example.org", null)
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // The runBlocking scope is passed in, so any coroutine the view model launches keeps the
        // test running until it ends.
        val wizard = BookingViewModel(context, customer, owner.session.userId, this, null, null)

        wizard.selectService(service)
        // selectService loads the people who give the service; loading is polled every 10 ms for
        // up to 30 s.
        withTimeout(30_000) { while (wizard.loading.value) delay(10) }
        assertEquals(listOf("Ana"), wizard.persons.value.map { it.name })
        wizard.selectedPersonUid.value = agenda.id
        wizard.selectDate(tomorrow)
        // Joining slotsJob waits until the slots for the chosen date are loaded.
        wizard.slotsJob!!.join()
        // Nine to five in 30-minute slots.
        val slots = wizard.slots.value!!.days.single { it.date == tomorrow.toString() }.slots
        // Nine to five is 8 hours, and 8 × 2 half hours gives 16 slots.
        assertEquals(16, slots.size)

        // The customer first holds the slot, so its status is HELD, not CONFIRMED.
        val held: BipeBooking = customer.withSessionApi(BookingRequestLambda(1, agenda.id, wizard, service, slots[2]))
        assertEquals(BookingStatus.HELD.id, held.status)
        customer.withSessionApi<Any?>(ApiCallCoroutine(0, wizard, held))
        val mine: List<BipeBooking> = customer.withSessionApi { api, token -> getBookings(api, token) }
        // After confirming, the customer's one booking is CONFIRMED at the slot that was held.
        assertEquals(listOf(BookingStatus.CONFIRMED.id to slots[2].start), mine.map { it.status to it.start })
        // Her card's Reschedule moves it to another free slot (BookingRequestLambda kind 0, the customer's move).
        val moving = BookingViewModel(context, customer, owner.session.userId, this, mine.single(), null)
        customer.withSessionApi<Any?>(BookingRequestLambda(0, agenda.id, moving, mine.single(), slots[4]))
        val moved: List<BipeBooking> = customer.withSessionApi { api, token -> getBookings(api, token) }
        // The booking moved to slots[4] keeps its CONFIRMED status.
        assertEquals(listOf(BookingStatus.CONFIRMED.id to slots[4].start), moved.map { it.status to it.start })
    }

    @Test
    fun theChatBarSeesWhatTheBusinessOffersAndTheCustomersBooking() = runBlocking {
        val owner = signUp("ana@example.org", "company")
        val (agenda, service) = openBusiness(owner)
        val customer = signUp("bia@example.org", null)
        val start = tomorrow.atTime(11, 0).atZone(ZoneId.of(zone)).toInstant().toString()
        // The booking names the customer's user id, so her chat bar with the owner can find it.
        owner.withSessionApi<Any?>(BookingRequestLambda(2, service.id, agenda.id, start, BipeBookingCustomer("Bia", customer.session.userId)))

        val peer = PeerViewModel(customer, ProfileRepository(customer.session.client), owner.session.userId)
        peer.refresh()
        // canBook is true because the owner has an agenda and a service.
        assertEquals(true, peer.state.canBook)
        assertEquals(mapOf<Any, Any>(service.id to "Corte"), peer.state.itemNames)
        // Each entry is cast to BookingView, which pairs the booking with its service's name.
        assertEquals(listOf(start to "Corte"), peer.state.bookings.map { (it as BookingView).booking.start to it.serviceName })
    }

    @Test
    fun theOwnersDayViewShowsTheSelectedDaysBookings() = runBlocking {
        val owner = signUp("ana@example.org", "company")
        val (agenda, service) = openBusiness(owner)
        val start = tomorrow.atTime(10, 0).atZone(ZoneId.of(zone)).toInstant().toString()
        // The customer is a user whose profile the homeserver doesn't give: the card shows the name that the booking gives.
        owner.withSessionApi<Any?>(BookingRequestLambda(2, service.id, agenda.id, start, BipeBookingCustomer("Bia", "@bia:elsewhere.example")))

        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val dayView = AgendaViewModel(context, owner, this)
        dayView.selectedDate.value = tomorrow
        dayView.load()
        // The wait is on isSaving; once it drops, the day's load is expected to be READY.
        withTimeout(30_000) { while (dayView.isSaving.value) delay(10) }
        assertEquals(Notifier.READY, dayView.loadingState.value)
        // The agenda's name comes back as "Ana", without the padding it was created with.
        assertEquals(listOf(Triple("Bia", "Corte", "Ana")), dayView.getMembers().map { Triple(it.customerName, it.serviceName, it.agendaName) })
    }

    @Test
    fun theAgendaSetupEditsAPersonsWorkHoursAndSavesThem() = runBlocking {
        val owner = signUp("ana@example.org", "company")
        val (agenda, _) = openBusiness(owner)
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val editor = BusinessEditorState(context, owner, this)
        editor.load(editing = true)
        withTimeout(30_000) { while (editor.hoursLoading.value) delay(10) }
        // Editing starts at the hours step once the hours are loaded.
        assertEquals(SetupStep.HOURS, editor.step.value)

        // Monday closes, Tuesday works 10 to 14 and gains an hour, an hour after it; the rest stays 9 to 17.
        editor.setDayOpen(editor.days[0], false)
        // Range 0 of Tuesday becomes 10:00 to 14:00.
        editor.updateRange(editor.days[1], 0, LocalTime.of(10, 0), LocalTime.of(14, 0))
        // The added range, as 867 shows, runs 15:00 to 16:00: an hour long, starting an hour after
        // the 14:00 end.
        editor.addRange(editor.days[1])
        editor.advance(SetupStep.HOURS) {}
        // isBusy covers the save; the step only moves to PEOPLE when it succeeds with no error.
        withTimeout(30_000) { while (editor.isBusy()) delay(10) }
        assertEquals(null, editor.error.value)
        assertEquals(SetupStep.PEOPLE, editor.step.value)
        val saved: List<BipeAvailability> = owner.withSessionApi(BusinessApiCall(2, agenda.id))
        assertEquals(listOf("10:00" to "14:00", "15:00" to "16:00"), saved.filter { it.weekday == 2 }.map { it.start to it.end })
        // Monday is weekday 1; with it closed, 1..7 leaves 2..7.
        assertEquals(listOf(2, 3, 4, 5, 6, 7), saved.map { it.weekday }.distinct().sorted())
    }

    @Test
    fun aCustomerAsksForAQuoteTheOwnerOffersOneAndTheChatBarAcceptsItAsAnOrder() = runBlocking {
        val owner = signUp("ana@example.org", "company")
        val (_, service) = openBusiness(owner)
        val customer = signUp("bia@example.org", null)
        val request: QuoteRequest = customer.withSessionApi(BusinessApiCall(8, owner.session.userId))
        // One line of quantity 2.0 at 5000 cents: 2 × 5000 = 10000, as 883 checks.
        val input = BipeQuoteVersionInput(listOf(QuoteLineInput(service.id, "Corte", 2.0, 5000)), tomorrow.toString())
        // Null is passed as the prior version, for the first version of this quote.
        owner.withSessionApi<BipeQuote> { api, token -> BookingApiCall.submitQuoteVersion(api, token, null, input, request) }

        val peer = PeerViewModel(customer, ProfileRepository(customer.session.client), owner.session.userId)
        peer.refresh()
        val offered = peer.state.quotes.single() as BipeQuote
        assertEquals(10000L, offered.versions.single().totalAmountCents)
        peer.respondToQuote(offered, accepted = true)
        // An accepted quote leaves the chat bar's open quotes, so an empty list means the answer
        // went through.
        withTimeout(30_000) { while (peer.state.quotes.isNotEmpty()) delay(10) }
        val mine: List<BipeQuote> = customer.withSessionApi { api, token -> fetchMyQuotes(api, token) }
        assertEquals(listOf("accepted"), mine.map { it.status })
        // Accepting from the chat bar places an order of the quote's lines, for pickup.
        val order = peer.state.orders.single() as BipeOrder
        // The order's id is the one the accepted quote points to, with the same 10000-cent total,
        // to be picked up.
        assertEquals(Triple(mine.single().orderId, 10000L, "pickup"), Triple(order.id, order.totalAmountCents, order.fulfilment))
    }

    @Test
    fun theOwnerAddsASeatAndTheWorkScreensReportListsIt() = runBlocking {
        val owner = signUp("ana@example.org", "company")
        // Adds a seat named "Caio" to the owner's business.
        owner.withSessionApi<BipeSeat>(BusinessApiCall(4, "Caio"))
        val work = WorkViewModel(owner, ApplicationProvider.getApplicationContext())
        work.loadReport()
        assertEquals(listOf("Caio"), work.report.value!!.seats.map { it.name })
        // The report's me entry shows the signed-up owner with the role "owner".
        assertEquals("owner", work.report.value!!.me.role)
    }

    @Test
    fun aCustomerJoinsTheQueueSeesTheirPlaceInTheChatBarAndLeavesIt() = runBlocking {
        val owner = signUp("ana@example.org", "company")
        val customer = signUp("bia@example.org", null)
        // The customer joins the queue of the owner's business.
        customer.withSessionApi<Any?>(BusinessApiCall(6, owner.session.userId))

        val peer = PeerViewModel(customer, ProfileRepository(customer.session.client), owner.session.userId)
        peer.refresh()
        // She is the only one waiting, so her position is 1.
        assertEquals(1, peer.state.queuePlace?.position)
        peer.leaveQueue(peer.state)
        withTimeout(30_000) { while (peer.state.queuePlace != null) delay(10) }
        // A fresh refresh shows the server no longer has her in the queue, not just the local
        // state.
        peer.refresh()
        assertEquals(null, peer.state.queuePlace)
    }

    @Test
    fun aCustomerKeepsTheirQueuePlaceAndItsWatchWhileTheServerCantBeReached() = runBlocking {
        val owner = signUp("ana@example.org", "company")
        val customer = signUp("bia@example.org", null)
        customer.withSessionApi<Any?>(BusinessApiCall(6, owner.session.userId))
        val peer = PeerViewModel(customer, ProfileRepository(customer.session.client), owner.session.userId)
        peer.refresh()
        val place = peer.state.queuePlace
        // The watch runs as a child of runBlocking, so the test cannot end until it is cancelled.
        val watch = launch { peer.watchQueue(place) }
        // The network is lost: the reload and the next poll fail.
        AccountServer.stop()
        peer.refresh()
        // Waiting one poll period plus 5 s makes at least one poll fail while the server is down.
        delay(PeerViewModel.QueuePollMillis + 5_000)
        assertEquals(place, peer.state.queuePlace)
        // The failed polls neither cleared the place nor ended the watch.
        assertEquals(true, watch.isActive)
        // Without the cancel, runBlocking would wait on the watch and the test would never return.
        watch.cancel()
    }

    @Test
    fun aCustomerStopsHearingFromABusinessThenResumes() = runBlocking {
        val owner = signUp("ana@example.org", "company")
        val customer = signUp("bia@example.org", null)
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val peer = PeerViewModel(customer, ProfileRepository(customer.session.client), owner.session.userId)
        // Unsubscribing first makes the next refresh report the business as stopped.
        peer.setSubscribed(false, context)
        peer.refresh()
        assertEquals(true, peer.state.stopped)
        peer.setSubscribed(true, context)
        // loadStatus gives false once she has subscribed again.
        assertEquals(false, peer.loadStatus())
    }
}
