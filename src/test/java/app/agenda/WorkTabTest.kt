/*
 * Runs the whole MainActivity under Robolectric with BipeApplication, signed in as a freshly
 * signed-up business, and walks the work tab's tools end to end: orders, agenda setup and
 * bookings, catalogue, queue, team and team chat, suggested tools, quotes, the share kit with the
 * public profile, and brand marks. Each test seeds server state through direct API calls on the
 * business's or a customer's session, opens a tool, taps through it by resource strings and waits
 * up to 30 seconds at each step. It then checks the result on the server and on screen. openTool
 * keeps the activity so that tests can press Back through its dispatcher.
 */
package app.agenda

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import app.api.getOwnCatalog
import app.api2.ApiCallContinuation
import app.api.model.BipeCreatedBrandMarkInvite
import app.api.model.BipeGrantedBrandMarks
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import app.api.listBookings
import app.api.updateAgendaSettings
import app.api.model.BipeAgenda
import app.api.model.BipeAvailability
import app.api.model.BipeBooking
import app.api.model.BipeBookingCustomer
import app.api.model.BookingHold
import app.api.fetchMyQuotes
import app.api.model.BipeQuote
import app.api.model.BipeQueuePlace
import app.api.model.BipeSeat
import app.api.model.SeatName
import app.api.model.WorkMembers
import app.room2.RoomMemberUtils
import org.gallarel.rustcomponents.sdk.MembershipState
import app.api.model.AccountApi
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.performTextInput
import app.api.model.BipeAgendaState
import app.api.model.BipeCatalogItem
import app.api.model.BipeCatalogItemInput
import app.api.model.BipeCatalogPrice
import app.api.model.BipeSignupRequest
import app.api.model.BipeSignupResponse
import app.matrix.DevAccount
import chat.bipe.app.BipeApplication
import chat.bipe.app.MainActivity
import chat.bipe.app.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.AccountServerRule
import standin.server.signedInSession

/** A business's home: its work tab opens the owner's orders (an order accepted with a pickup time, then ready and done), the catalogue editor and the agenda (set up, published, its settings). */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class)
class WorkTabTest {
    /**
     * The rule sets no content of its own: it searches whatever the MainActivity built by
     * Robolectric composes.
     */
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    /**
     * Typed as BipeApplication to reach matrixClient and roomStore, which the sign-in helper and
     * the team chat tests read.
     */
    private val app = ApplicationProvider.getApplicationContext<BipeApplication>()
    /**
     * Lazy, so AccountApi is built at its first use inside a test, after the rules' setup has run.
     */
    private val api by lazy { AccountApi("https://api.messenger.example") }

    /** Signs a new business up, in to the app as its account, and gives its business client. */
    private fun signInBusiness(email: String): ProfileNameCache = runBlocking {
        // The terms version is read from the server's signup config first, so the signup carries
        // the version the server currently asks for.
        val request = BipeSignupRequest(email = email, pin = "2580", displayName = "Gil", termsVersion = api.getSignupConfig().termsVersion, accountType = "company")
        // No token is passed, since the account does not exist yet; the !! below fails the test if
        // the response carries no password.
        val signup = api.executeRequest("POST", listOf("v1", "signup"), AccountApi.encodeBody(BipeSignupRequest.serializer(), request), deserializer = BipeSignupResponse.serializer())
        // The app's own client logs in, so the MainActivity started later opens as this business.
        app.matrixClient.login(DevAccount(signup.userId, signup.password!!))
        // single() requires this to be the only account on the client.
        ProfileNameCache(app.matrixClient.accounts.value.single())
    }

    /**
     * Set only by openTool; tests that press Back through it must have called openTool first.
     */
    private var activity: MainActivity? = null

    /** Starts the app, selects the work tab and opens its tool [title]. */
    private fun openTool(title: Int) {
        // setup() takes the activity through create, start and resume, so its content is composed
        // before the first wait.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val work = app.getString(R.string.bipe_tab_work)
        rule.waitUntil(30_000) { rule.onAllNodes(hasText(work)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(work).performClick()
        // The tools come from the account server: each step waits for what it taps.
        waitFor(hasText(app.getString(title)))
        // The tool list can be longer than the screen, so the tool is scrolled into view before
        // the click.
        rule.onNodeWithText(app.getString(title)).performScrollTo().performClick()
    }

    /** The owner sells bread at R$ 3,50; a new customer, [email], orders [loaves] for pickup. */
    private fun orderBread(owner: ProfileNameCache, email: String, loaves: Int) = runBlocking {
        // The created item is kept, since the order below refers to it.
        val bread = owner.withSessionApi<BipeCatalogItem> { a, token ->
            val input = BipeCatalogItemInput("product", "Pão", BipeCatalogPrice("fixed", amountCents = 350), active = true, sort = 0)
            a.executeRequest("POST", listOf("v1", "me", "business", "catalog", "items"), a.encodeBody(BipeCatalogItemInput.serializer(), input), token, BipeCatalogItem.serializer())
        }
        // Each call signs up a new customer; the order's only line pairs the item with the number
        // of loaves.
        ProfileNameCache(signedInSession(api, email)).placeOrder(owner.session.userId, arrayListOf(bread to loaves), "pickup")
    }

    /**
     * Polls for up to 30 seconds until at least one node matches; it does not require exactly one.
     */
    private fun waitFor(matcher: SemanticsMatcher) = rule.waitUntil(30_000) { rule.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun theOwnerAcceptsAnOrderFromTheWorkTab() {
        val owner = signInBusiness("gil@example.org")
        // Two loaves at 350 cents give the 700-cent total checked after acceptance.
        orderBread(owner, "hugo@example.org", 2)
        openTool(R.string.bipe_orders_title)
        val pickup = app.getString(R.string.bipe_order_set_pickup)
        waitFor(hasText(pickup))
        // The card names its customer.
        rule.onNodeWithText("Ana").assertExists()
        rule.onNodeWithText(pickup).performClick()
        // 12:00 is one of the pickup times shown after the pickup button is tapped.
        rule.waitUntil(30_000) { rule.onAllNodesWithText("12:00").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("12:00").performScrollTo().performClick()
        // Acceptance is confirmed on the server before the card is checked.
        rule.waitUntil(30_000) { runBlocking { owner.ownerOrders() }.single().status == "accepted" }
        // 2 × 350 = 700 cents.
        assertEquals(700L, runBlocking { owner.ownerOrders() }.single().totalAmountCents)
        // Accepted, the card shows its hand-over and pickup time and goes on to ready, then done.
        waitFor(hasText(app.getString(R.string.bipe_order_pickup_at, "12:00")))
        // The hand-over label and the status are joined with " · " on the card.
        rule.onNodeWithText(app.getString(R.string.bipe_order_pickup) + " · " + app.getString(R.string.bipe_order_status_accepted)).assertExists()
        rule.onNodeWithText(pickup).assertDoesNotExist()
        // Each step waits for its status on the server before the next button is looked for, so
        // ready has to come before done.
        for ((step, status) in listOf(R.string.bipe_order_mark_ready to "ready", R.string.bipe_order_mark_done to "done")) {
            waitFor(hasText(app.getString(step)))
            rule.onNodeWithText(app.getString(step)).performClick()
            rule.waitUntil(30_000) { runBlocking { owner.ownerOrders() }.single().status == status }
        }
        // A substring match, since the status is part of a longer label.
        waitFor(hasText(app.getString(R.string.bipe_order_status_done), substring = true))
        // A done order offers no cancel button.
        rule.onNodeWithText(app.getString(R.string.bipe_order_cancel)).assertDoesNotExist()
    }

    @Test
    // A phone's screen (411 dp wide), where the person's name dialog with its field must go idle.
    @Config(qualifiers = "w411dp-h891dp")
    fun theOwnerSetsTheAgendaUpFromTheWorkTabThenOpensItsSettings() {
        val owner = signInBusiness("ines@example.org")
        openTool(R.string.bipe_work_agenda)
        waitFor(hasText(app.getString(R.string.bipe_agenda_template_barbershop)))
        rule.onNodeWithText(app.getString(R.string.bipe_agenda_template_barbershop)).performClick()
        // The template opens the person's weekdays; Saturday and Sunday stay closed.
        waitFor(hasText(java.time.DayOfWeek.SUNDAY.getDisplayName(java.time.format.TextStyle.FULL, java.util.Locale.getDefault())))
        // The count must be exactly two, one per weekend day; any other day left closed would
        // break the wait.
        rule.waitUntil(30_000) { rule.onAllNodes(hasText(app.getString(R.string.bipe_agenda_closed))).fetchSemanticsNodes().size == 2 }
        // The hours, the people and the review each go on with OK; the last step publishes.
        val unlabelled = SemanticsMatcher("no text") { SemanticsProperties.Text !in it.config && SemanticsProperties.ContentDescription !in it.config }
        // The steps run from 0 to 2, and each pass ends by tapping an enabled OK; publish follows
        // the third.
        repeat(3) { step ->
            // The people step names the agenda's person through its dialog.
            if (step == 1) {
                waitFor(hasText(app.getString(R.string.bipe_agenda_setup_people)))
                // The person's edit button, after the back button.
                rule.onAllNodes(hasClickAction() and unlabelled)[1].performClick()
                rule.waitUntil(30_000) { rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
                // Replaces the field's whole text with "Ines".
                rule.onNode(hasSetTextAction()).performTextReplacement("Ines")
                // The OK is matched inside a dialog, because the step's own OK carries the same
                // label.
                rule.waitUntil(30_000) { rule.onAllNodes(hasText(app.getString(android.R.string.ok)) and hasAnyAncestor(isDialog())).fetchSemanticsNodes().isNotEmpty() }
                rule.onNode(hasText(app.getString(android.R.string.ok)) and hasAnyAncestor(isDialog())).performClick()
                waitFor(hasText("Ines"))
            }
            // The review's "+" (the one button without a word) opens a new service's editor, its
            // length labelled in full; saved, it closes.
            if (step == 2) {
                waitFor(hasText(app.getString(R.string.bipe_agenda_setup_review)))
                // The template's services, in the server's words, with their lengths.
                for (service in listOf("Haircut", "Beard")) rule.onNodeWithText(service).assertExists()
                // The duration string formatted with "20" is matched as part of a longer service
                // row.
                rule.onNodeWithText(app.getString(R.string.bipe_agenda_duration, "20"), substring = true).assertExists()
                // onLast takes the last clickable node that has neither text nor a content
                // description.
                rule.onAllNodes(hasClickAction() and unlabelled).onLast().performClick()
                waitFor(hasText(app.getString(R.string.bipe_catalog_duration)))
                // Fields are told apart by their label text together with the set-text action.
                rule.onNode(hasSetTextAction() and hasText(app.getString(R.string.bipe_agenda_service))).performTextInput("Barba")
                rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_agenda_save)).fetchSemanticsNodes().isNotEmpty() }
                rule.onNodeWithText(app.getString(R.string.bipe_agenda_save)).performClick()
                // The duration label disappearing is how the test knows that the editor closed.
                rule.waitUntil(30_000) { rule.onAllNodes(hasText(app.getString(R.string.bipe_catalog_duration))).fetchSemanticsNodes().isEmpty() }
                // Beard's price, typed in reais and cents, is saved as such, and Beard keeps its 5-minute buffer.
                rule.onNodeWithText("Beard").performClick()
                waitFor(hasText(app.getString(R.string.bipe_catalog_duration)))
                // "85,50" uses the comma as the decimal mark and is expected back as 8550 cents.
                rule.onNode(hasSetTextAction() and hasText(app.getString(R.string.bipe_agenda_price))).performTextInput("85,50")
                rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_agenda_save)).fetchSemanticsNodes().isNotEmpty() }
                rule.onNodeWithText(app.getString(R.string.bipe_agenda_save)).performClick()
                rule.waitUntil(30_000) { rule.onAllNodes(hasText(app.getString(R.string.bipe_catalog_duration))).fetchSemanticsNodes().isEmpty() }
                // Read from the server, so the check is about what was saved, not what the sheet
                // shows.
                val beard = runBlocking { owner.withSessionApi<List<BipeCatalogItem>> { a, token -> getOwnCatalog(a, token) } }.single { it.name == "Beard" }
                // A single Triple comparison, so a failure shows mode, cents and buffer together.
                assertEquals(Triple("fixed", 8550L, 5), Triple(beard.price.mode, beard.price.amountCents, beard.bufferAfterMinutes))
            }
            // Waits for an enabled OK, so the tap does not land on a disabled button.
            waitFor(hasText(app.getString(android.R.string.ok)) and isEnabled())
            rule.onNode(hasText(app.getString(android.R.string.ok)) and isEnabled()).performClick()
        }
        // Publish must be clickable and enabled before it is tapped.
        val publish = hasText(app.getString(R.string.bipe_agenda_publish)) and hasClickAction() and isEnabled()
        waitFor(publish)
        rule.onNode(publish).performClick()
        // The call made through ApiRequestLambda(0) is read as a nullable BipeAgendaState; the
        // wait ends when its published flag is true.
        rule.waitUntil(30_000) { runBlocking { owner.withSessionApi<BipeAgendaState?>(ApiRequestLambda(0)) }?.published == true }
        // Published, the agenda opens at its day; the gear opens its settings. The server publishes
        // before the app has its answer and lists the agenda again.
        waitFor(hasText(app.getString(R.string.bipe_work_agenda)))
        rule.onNodeWithText(app.getString(R.string.bipe_work_agenda)).performClick()
        waitFor(hasContentDescription(app.getString(R.string.bipe_agenda_settings_title)))
        rule.onNodeWithContentDescription(app.getString(R.string.bipe_agenda_settings_title)).performClick()
        waitFor(hasText(app.getString(R.string.bipe_agenda_published)))
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun aWeekdaysAddGivesItARangeAnHourAfterItsLastInTheAgendaSetup() {
        signInBusiness("ivo@example.org")
        openTool(R.string.bipe_work_agenda)
        waitFor(hasText(app.getString(R.string.bipe_agenda_template_barbershop)))
        rule.onNodeWithText(app.getString(R.string.bipe_agenda_template_barbershop)).performClick()
        // Monday's "+" (after the back button; the days' switches aside), to its 09:00-18:00 (LambdaSwitch kind 18).
        fun range(from: Int, to: Int) = hasContentDescription(FormatUtils.formatLocalTime(java.time.LocalTime.of(from, 0)) + "\u2013" + FormatUtils.formatLocalTime(java.time.LocalTime.of(to, 0)))
        // Monday's template range is identified by its content description, with start and end
        // formatted by FormatUtils and joined by an en dash.
        waitFor(range(9, 18))
        val unlabelled = SemanticsMatcher("no text") { SemanticsProperties.Text !in it.config && SemanticsProperties.ContentDescription !in it.config }
        // Excluding toggleable nodes keeps the index stable however many day switches are shown.
        rule.onAllNodes(hasClickAction() and unlabelled and androidx.compose.ui.test.isToggleable().not())[1].performClick()
        // The new range starts one hour after the last range's 18:00 end and lasts one hour, 19:00
        // to 20:00.
        waitFor(range(19, 20))
    }

    @Test
    fun theOwnerAddsAnItemToTheCatalogueFromTheWorkTab() {
        val owner = signInBusiness("joao@example.org")
        openTool(R.string.bipe_work_tool_catalog)
        waitFor(hasText(app.getString(R.string.bipe_catalog_new_item)))
        rule.onNodeWithText(app.getString(R.string.bipe_catalog_new_item)).performClick()
        // The price's kinds are labelled in full.
        waitFor(hasText(app.getString(R.string.bipe_catalog_price_starting)))
        // Fields are told apart by their label text.
        rule.onNode(hasSetTextAction() and hasText(app.getString(R.string.bipe_catalog_name))).performTextInput("Bolo")
        // "12,50" is expected as 1250 cents.
        rule.onNode(hasSetTextAction() and hasText(app.getString(R.string.bipe_catalog_price))).performTextInput("12,50")
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_agenda_save)).fetchSemanticsNodes().isNotEmpty() }
        // The save button can lie below the editor's visible part.
        rule.onNodeWithText(app.getString(R.string.bipe_agenda_save)).performScrollTo().performClick()
        fun catalog() = runBlocking { owner.withSessionApi<List<BipeCatalogItem>> { a, token -> getOwnCatalog(a, token) } }
        rule.waitUntil(30_000) { catalog().isNotEmpty() }
        // No kind was chosen in the editor, yet "product" is expected.
        assertEquals(listOf(Triple("Bolo", "product", 1250L)), catalog().map { Triple(it.name, it.kind, it.price.amountCents) })
        // Saved, the editor closes back to the list, which shows the item with its price.
        waitFor(hasText("Bolo") and hasClickAction())
        // The list formats the 1250 cents back as "R$ 12,50".
        rule.onNodeWithText("R$ 12,50").assertExists()
    }

    @Test
    fun theOwnerOpensTheQueueAndServesItsCustomerFromTheWorkTab() {
        val owner = signInBusiness("lia@example.org")
        // Runs BusinessApiCall(6, …) on a new customer's session against the owner's user id
        // before the queue is opened; the test then expects a waiting customer.
        runBlocking { ProfileNameCache(signedInSession(api, "mel@example.org")).withSessionApi<Any?>(BusinessApiCall(6, owner.session.userId)) }
        openTool(R.string.bipe_queue_title)
        waitFor(hasText(app.getString(R.string.bipe_work_tool_turn_on)))
        // Turning the tool on is what brings up the open-queue label waited for next.
        rule.onNodeWithText(app.getString(R.string.bipe_work_tool_turn_on)).performClick()
        waitFor(hasText(app.getString(R.string.bipe_queue_open)))
        // The customer waits, her place named by her name (LazyListItemContent); the owner calls the next one,
        // then serves her (OrderActionHandler through requestQueueAction).
        waitFor(hasText("Ana"))
        // Call-next is only tapped once it is enabled.
        waitFor(hasText(app.getString(R.string.bipe_queue_call_next)) and isEnabled())
        rule.onNodeWithText(app.getString(R.string.bipe_queue_call_next)).performClick()
        waitFor(hasText(app.getString(R.string.bipe_queue_mark_served)))
        rule.onNodeWithText(app.getString(R.string.bipe_queue_mark_served)).performClick()
        // The list read through ApiRequestLambda(28) must be empty once the only customer has been
        // served.
        rule.waitUntil(30_000) { runBlocking { owner.withSessionApi<List<*>>(ApiRequestLambda(28)) }.isEmpty() }
        // A walk-in, named by the owner, joins the queue and waits there.
        val walkIn = app.getString(R.string.bipe_queue_add_walk_in)
        waitFor(hasText(walkIn) and isEnabled())
        rule.onNodeWithText(walkIn).performClick()
        waitFor(hasSetTextAction() and hasText(app.getString(R.string.bipe_agenda_customer_name)))
        rule.onNode(hasSetTextAction() and hasText(app.getString(R.string.bipe_agenda_customer_name))).performTextInput("Rita")
        // The dialog's confirm button has the same walk-in label as the button that opened it,
        // hence the dialog ancestor.
        rule.waitUntil(30_000) { rule.onAllNodes(hasText(walkIn) and hasAnyAncestor(isDialog())).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasText(walkIn) and hasAnyAncestor(isDialog())).performClick()
        // Exactly one place is left, named Rita; the customer served earlier is no longer listed.
        rule.waitUntil(30_000) { runBlocking { owner.withSessionApi<List<BipeQueuePlace?>>(ApiRequestLambda(28)) }.map { it?.customer?.name } == listOf("Rita") }
        waitFor(hasText("Rita"))
        // The back key closes the queue, as its X does, for the work screen's tools.
        activity!!.onBackPressedDispatcher.onBackPressed()
        // The test tags are how the test tells the work tab's own screen from a tool.
        waitFor(hasTestTag("work-tab"))
    }

    @Test
    fun theOwnerAddsAPersonToTheTeamFromTheWorkTab() {
        val owner = signInBusiness("rui@example.org")
        openTool(R.string.bipe_team_title)
        waitFor(hasText(app.getString(R.string.bipe_team_add)))
        rule.onNodeWithText(app.getString(R.string.bipe_team_add)).performClick()
        waitFor(hasSetTextAction())
        // The add step has only one text field, and it takes the person's name.
        rule.onNode(hasSetTextAction()).performTextInput("Caio")
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_team_add_continue)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_team_add_continue)).performClick()
        waitFor(hasText(app.getString(R.string.bipe_team_welcome_ok)))
        // Checked on the server before the welcome is dismissed: one seat exists, and its status
        // is "pending".
        assertEquals(listOf("Caio" to "pending"), runBlocking { owner.loadReport() }.seats.map { it.name to it.status })
        // Back on the team, under the owner, the new seat waits for its person's device.
        rule.onNodeWithText(app.getString(R.string.bipe_team_welcome_ok)).performClick()
        waitFor(hasText(app.getString(R.string.bipe_team_seat_pending)))
        rule.onNodeWithText(app.getString(R.string.bipe_team_role_owner)).assertExists()
    }

    /** Signs the business [email] in with a seat for [colleague] and opens its team chat from the team page. */
    private fun openTeamChat(email: String, colleague: String): ProfileNameCache {
        val owner = signInBusiness(email)
        // The seat is created through the API before the app starts, so the team page already
        // lists the colleague.
        runBlocking { owner.withSessionApi<BipeSeat> { a, token -> a.executeRequest("POST", listOf("v1", "me", "business", "seats"), a.encodeBody(SeatName.serializer(), SeatName(colleague)), token, BipeSeat.serializer()) } }
        openTool(R.string.bipe_team_title)
        waitFor(hasText(app.getString(R.string.bipe_interno_title)))
        rule.onNodeWithText(app.getString(R.string.bipe_interno_title)).performClick()
        return owner
    }

    @Test
    fun theTeamChatMakesTheGeneralRoomForTheTeamFromTheWorkTab() {
        val owner = openTeamChat("vitor@example.org", "Caio")
        // The owner's member session makes the team's General room, invites Caio's member to it, and lists him.
        waitFor(hasText(app.getString(R.string.bipe_interno_geral)))
        // Caio's seat, created in openTeamChat, already shows on the team chat's list.
        rule.onNodeWithText("Caio").assertExists()
        // The server's member list gives the owner's member id, the colleague's id and the General
        // room's id.
        val team = runBlocking { owner.withSessionApi<WorkMembers> { a, token -> a.executeRequest("GET", listOf("v1", "me", "business", "members"), null, token, WorkMembers.serializer()) } }
        // getValue throws if the store has no session under the owner's user id, so the member
        // session must exist by now.
        val member = app.roomStore.sessionsFlow.value.getValue(owner.session.userId)
        assertEquals(team.me, member.userId)
        val caio = team.members.single { it.name == "Caio" }.userId
        // Both !! fail the test: the server must report a General room, and the member's client
        // must know it.
        val geral = member.client.getRoom(team.geralRoomId!!)!!
        // Caio has been invited but has not joined, so his membership is Invite.
        assertEquals(MembershipState.Invite, runBlocking { RoomMemberUtils.fetchRoomMembers(geral, false) }!!.single { it.userId == caio }.membership)
        // The room opens in the member's session; Back goes back to the team chat's list.
        rule.onNodeWithText(app.getString(R.string.bipe_interno_geral)).performClick()
        // The send label shows that the room's timeline is open.
        waitFor(hasText(app.getString(R.string.bipe_app_timeline_send)))
        activity!!.onBackPressedDispatcher.onBackPressed()
        waitFor(hasText(app.getString(R.string.bipe_interno_geral)))
        // Back again goes to the team, then to the work screen's tools.
        activity!!.onBackPressedDispatcher.onBackPressed()
        // Each Back pops one level, and the test tags tell the team screen and the work tab apart.
        waitFor(hasTestTag("team-screen"))
        activity!!.onBackPressedDispatcher.onBackPressed()
        waitFor(hasTestTag("work-tab"))
    }

    @Test
    fun aColleaguesSeatRowOpensTheChatWithHimInTheTeamChat() {
        val owner = openTeamChat("iara@example.org", "Davi")
        // Davi's row (SeatListItem, through ActionCallback) opens the member session's direct chat with him.
        waitFor(hasText("Davi") and hasClickAction())
        // The row has a click action, unlike other nodes that may show the name.
        rule.onNodeWithText("Davi").performClick()
        waitFor(hasText(app.getString(R.string.bipe_app_timeline_send)))
        val member = app.roomStore.sessionsFlow.value.getValue(owner.session.userId)
        val davi = runBlocking { owner.withSessionApi<WorkMembers> { a, token -> a.executeRequest("GET", listOf("v1", "me", "business", "members"), null, token, WorkMembers.serializer()) } }.members.single { it.name == "Davi" }.userId
        // The tap must leave a direct room with Davi on the member's client.
        assertTrue(member.client.getDmRoom(davi) != null)
    }

    @Test
    fun theSuggestedToolGoesLiveFromTheWorkTab() {
        val owner = signInBusiness("zeca@example.org")
        // The activity is not stored, since this test never presses Back.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val work = app.getString(R.string.bipe_tab_work)
        rule.waitUntil(30_000) { rule.onAllNodes(hasText(work)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(work).performClick()
        // The suggestion label wraps the orders tool's title.
        val orders = app.getString(R.string.bipe_work_suggestion, app.getString(R.string.bipe_orders_title))
        waitFor(hasText(orders))
        rule.onNodeWithText(orders).performClick()
        waitFor(hasText(app.getString(R.string.bipe_work_tool_turn_on)))
        rule.onNodeWithText(app.getString(R.string.bipe_work_tool_turn_on)).performClick()
        // loadTools is read until the orders tool's state is "live"; single() fails if that id is
        // missing or appears more than once.
        rule.waitUntil(30_000) { runBlocking { owner.loadTools() }.tools.single { it.id == "orders" }.state == "live" }
        // Back on the tools, the next tool is suggested and the orders' switch turns them off.
        waitFor(hasText(app.getString(R.string.bipe_work_suggestion, app.getString(R.string.bipe_work_agenda))))
        // Once orders is live, the agenda is the suggestion and the orders' switch offers turning
        // off.
        rule.onNodeWithText(app.getString(R.string.bipe_work_tool_turn_off)).assertExists()
    }

    @Test
    fun theOwnerAnswersAQuoteRequestFromTheWorkTab() {
        val owner = signInBusiness("tati@example.org")
        val customer = runBlocking { ProfileNameCache(signedInSession(api, "vera@example.org")) }
        // Runs BusinessApiCall(8, …) on the customer's session against the owner before the quotes
        // tool opens; the test then expects a request card.
        runBlocking { customer.withSessionApi<Any?>(BusinessApiCall(8, owner.session.userId)) }
        openTool(R.string.bipe_quotes_title)
        // The request's card names the customer; Answer opens the quote builder.
        waitFor(hasText("Ana"))
        rule.onNodeWithText(app.getString(R.string.bipe_quote_answer)).performClick()
        waitFor(hasText(app.getString(R.string.bipe_quote_add_line)))
        rule.onNodeWithText(app.getString(R.string.bipe_quote_add_line)).performClick()
        waitFor(hasSetTextAction() and hasText(app.getString(R.string.bipe_quote_line_name)))
        rule.onNode(hasSetTextAction() and hasText(app.getString(R.string.bipe_quote_line_name))).performTextInput("Pintura")
        // "300,00" is 30000 cents, the total checked below.
        rule.onNode(hasSetTextAction() and hasText(app.getString(R.string.bipe_quote_unit_price))).performTextInput("300,00")
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_chat_bar_send_quote)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_chat_bar_send_quote)).performClick()
        fun offered() = runBlocking { customer.withSessionApi<List<*>> { a, token -> fetchMyQuotes(a, token) } }.map { it as BipeQuote }
        rule.waitUntil(30_000) { offered().isNotEmpty() }
        // One line at quantity 1 and 30000 cents.
        assertEquals(30000L, offered().single().currentQuoteVersion!!.totalAmountCents)
        // Back on the quotes, the quote shows its total and state.
        waitFor(hasText("R$ 300,00 · " + app.getString(R.string.bipe_quote_status_offered)))
        // Its link, for a customer without the app, goes to the share sheet (generateQuoteLink).
        rule.onNodeWithText("R$ 300,00 · " + app.getString(R.string.bipe_quote_status_offered)).performClick()
        waitFor(hasText(app.getString(R.string.bipe_quote_share_link)))
        // Reopened, its line's quantity reads as typed: a whole 1.
        rule.onNode(hasSetTextAction() and hasText("1")).assertExists()
        rule.onNodeWithText(app.getString(R.string.bipe_quote_share_link)).performClick()
        // Robolectric's shadow of the application records the activities started from it, which is
        // how the share sheet is seen.
        val started = org.robolectric.Shadows.shadowOf(app)
        // peek leaves the intent queued, so the next line can take it.
        rule.waitUntil(30_000) { started.peekNextStartedActivity()?.action == android.content.Intent.ACTION_CHOOSER }
        // The chooser wraps the share intent in EXTRA_INTENT, and the link is that inner intent's
        // EXTRA_TEXT.
        val link = started.nextStartedActivity.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!.getStringExtra(android.content.Intent.EXTRA_TEXT)!!
        val quote = offered().single()
        // The link itself is the failure message; it must end with "/q/" and the quote's id, and
        // the quote must report a link.
        assertTrue(link, quote.hasLink && link.endsWith("/q/" + quote.id))
        // The back key closes the quotes for the work screen's tools.
        waitFor(hasTestTag("quotes-screen"))
        // Back goes through the dispatcher of the activity that openTool kept.
        activity!!.onBackPressedDispatcher.onBackPressed()
        waitFor(hasTestTag("work-tab"))
    }

    @Test
    fun theOwnerRefusesAnOrderWithAReasonFromTheWorkTab() {
        val owner = signInBusiness("otto@example.org")
        orderBread(owner, "pia@example.org", 1)
        openTool(R.string.bipe_orders_title)
        waitFor(hasText(app.getString(R.string.bipe_order_refuse)))
        rule.onNodeWithText(app.getString(R.string.bipe_order_refuse)).performClick()
        waitFor(hasText(app.getString(R.string.bipe_order_refuse_closed)))
        // The "closed" reason entry is expected to be stored as refuseReason "closed".
        rule.onNodeWithText(app.getString(R.string.bipe_order_refuse_closed)).performClick()
        rule.waitUntil(30_000) { runBlocking { owner.ownerOrders() }.single().status == "refused" }
        assertEquals("closed", runBlocking { owner.ownerOrders() }.single().refuseReason)
        // The card says why.
        val reason = app.getString(R.string.bipe_order_refuse_reason_label, app.getString(R.string.bipe_order_refuse_closed))
        waitFor(hasText(reason))
    }

    @Test
    fun theOwnerBooksAWalkInFromTheAgendaMovesItThenCancelsIt() {
        val owner = signInBusiness("bela@example.org")
        val (ana, rui) = runBlocking {
            // Agenda settings are sent with true and the São Paulo zone before any person is
            // added.
            owner.withSessionApi<Any?> { a, token -> updateAgendaSettings(a, true, "America/Sao_Paulo", token) }
            // Two people, each created through PostAgendaLambda(0, name).
            val people = listOf("Ana", "Rui").map { name -> owner.withSessionApi<BipeAgenda>(PostAgendaLambda(0, name)::invoke) }
            // Each person gets availability rows for days 1 to 7, each from 00:00 to 23:59,
            // through ApiCallCoroutine(3, …).
            for (agenda in people) owner.withSessionApi<Any?>(ApiCallCoroutine(3, agenda.id, ArrayList((1..7).map { BipeAvailability(it, "00:00", "23:59") })))
            // The service lists both people's agenda ids, so either person can be chosen and the
            // booking can later move to the other.
            val input = BipeCatalogItemInput("service", "Corte", BipeCatalogPrice("fixed", amountCents = 5000), active = true, sort = 0, durationMinutes = 30, agendaIds = people.map { it.id })
            owner.withSessionApi<BipeCatalogItem> { a, token -> a.executeRequest("POST", listOf("v1", "me", "business", "catalog", "items"), a.encodeBody(BipeCatalogItemInput.serializer(), input), token, BipeCatalogItem.serializer()) }
            people
        }
        /** Picks [pick] in the sheet's [field] (its menu; the day's chips name the people too). */
        fun choose(field: Int, pick: String) {
            // Both the field and the menu entry must be clickable; the popup ancestor keeps the
            // pick away from the day's chips with the same names.
            waitFor(hasText(app.getString(field)) and hasClickAction())
            rule.onNode(hasText(app.getString(field)) and hasClickAction()).performClick()
            waitFor(hasText(pick) and hasAnyAncestor(isPopup()))
            rule.onNode(hasText(pick) and hasAnyAncestor(isPopup())).performClick()
        }
        openTool(R.string.bipe_work_agenda)
        waitFor(hasText(app.getString(R.string.bipe_agenda_walk_in)))
        rule.onNodeWithText(app.getString(R.string.bipe_agenda_walk_in)).performClick()
        // The sheet: the service, the person, then the customer's name.
        choose(R.string.bipe_agenda_service, "Corte")
        choose(R.string.bipe_agenda_person, "Ana")
        rule.onNode(hasSetTextAction() and hasText(app.getString(R.string.bipe_agenda_customer_name))).performTextInput("Bia")
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_agenda_save)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_agenda_save)).performScrollTo().performClick()
        // The range runs from yesterday to two days ahead, so the new booking is found whatever
        // the time of day.
        fun bookings() = runBlocking { owner.withSessionApi<List<BipeBooking>> { a, token -> listBookings(a, java.time.LocalDate.now().minusDays(1).toString(), java.time.LocalDate.now().plusDays(2).toString(), null, token) } }
        rule.waitUntil(30_000) { bookings().isNotEmpty() }
        assertEquals("Bia", bookings().single().customer.name)
        // The booking lands on Ana's agenda, the person chosen in the sheet.
        assertEquals(ana.id, bookings().single().agendaId)
        // The day shows it; its sheet moves it to Rui, then cancels it.
        waitFor(hasText("Bia", substring = true) and hasClickAction())
        rule.onNode(hasText("Bia", substring = true) and hasClickAction()).performClick()
        waitFor(hasText(app.getString(R.string.bipe_agenda_reschedule)))
        // Reschedule can lie below the sheet's fold, hence the scroll.
        rule.onNodeWithText(app.getString(R.string.bipe_agenda_reschedule)).performScrollTo().performClick()
        choose(R.string.bipe_agenda_person, "Rui")
        rule.onNodeWithText(app.getString(R.string.bipe_agenda_save)).performScrollTo().performClick()
        // The move is confirmed on the server when the agenda id turns into Rui's.
        rule.waitUntil(30_000) { bookings().single().agendaId == rui.id }
        waitFor(hasText("Bia", substring = true) and hasClickAction())
        rule.onNode(hasText("Bia", substring = true) and hasClickAction()).performClick()
        waitFor(hasText(app.getString(R.string.bipe_app_cancel)))
        rule.onNodeWithText(app.getString(R.string.bipe_app_cancel)).performScrollTo().performClick()
        // A cancelled booking stays in the list with status "cancelled", so single() still holds.
        rule.waitUntil(30_000) { bookings().single().status == "cancelled" }
    }

    /** Bookings asked for by customers wait for the owner, whose booking sheet accepts one and declines the other. */
    @Test
    fun theOwnerAcceptsOneBookingRequestAndDeclinesAnotherFromTheAgenda() {
        val owner = signInBusiness("duda@example.org")
        val zone = java.time.ZoneId.of("America/Sao_Paulo")
        // The agenda opens on the phone's today, whatever the agenda's zone; › shows the next day.
        val day = java.time.LocalDate.now().plusDays(1)
        runBlocking {
            owner.withSessionApi<Any?> { a, token -> updateAgendaSettings(a, true, "America/Sao_Paulo", token) }
            // The current policy is read and sent back with confirmMode "request".
            val policy = owner.withSessionApi<BipeAgendaState?>(ApiRequestLambda(0))!!.policy
            owner.updateAgenda(policy.copy(confirmMode = "request"))
            val agenda: BipeAgenda = owner.withSessionApi(PostAgendaLambda(0, "Rui")::invoke)
            owner.withSessionApi<Any?>(ApiCallCoroutine(3, agenda.id, ArrayList((1..7).map { BipeAvailability(it, "00:00", "23:59") })))
            val input = BipeCatalogItemInput("service", "Corte", BipeCatalogPrice("fixed", amountCents = 5000), active = true, sort = 0, durationMinutes = 30, agendaIds = listOf(agenda.id))
            val service = owner.withSessionApi<BipeCatalogItem> { a, token -> a.executeRequest("POST", listOf("v1", "me", "business", "catalog", "items"), a.encodeBody(BipeCatalogItemInput.serializer(), input), token, BipeCatalogItem.serializer()) }
            // Two customers each hold a time and ask for it.
            for ((email, hour) in listOf("edu@example.org" to 10, "fabi@example.org" to 11)) {
                val customer = ProfileNameCache(signedInSession(api, email))
                // 10:00 and 11:00 of the next day in São Paulo time, turned into an ISO instant
                // string.
                val start = day.atTime(hour, 0).atZone(zone).toInstant().toString()
                val path = listOf("v1", "businesses", owner.session.userId, "agenda")
                // Each customer holds a time and then confirms it with an empty body; the
                // assertion below expects both bookings to stay "requested".
                val held = customer.withSessionApi<BipeBooking> { a, token -> a.executeRequest("POST", path + "hold", a.encodeBody(BookingHold.serializer(), BookingHold(service.id, agenda.id, start)), token, BipeBooking.serializer()) }
                customer.withSessionApi<BipeBooking> { a, token -> a.executeRequest("POST", path + listOf("bookings", held.id, "confirm"), null, token, BipeBooking.serializer()) }
            }
        }
        // Sorted, so the checks compare statuses regardless of the order the server lists them in.
        fun statuses() = runBlocking { owner.withSessionApi<List<BipeBooking>> { a, token -> listBookings(a, day.minusDays(1).toString(), day.plusDays(1).toString(), null, token) } }
            .map { it.status }.sorted()
        // Both bookings are waiting before the app opens.
        assertEquals(listOf("requested", "requested"), statuses())
        openTool(R.string.bipe_work_agenda)
        waitFor(hasText("›"))
        rule.onNodeWithText("›").performClick()
        // Each time, a card of the day still asked for (its status on it) opens the sheet.
        val requested = hasText(app.getString(R.string.bipe_agenda_status_requested), substring = true) and hasClickAction()
        // Accept leaves sorted [confirmed, requested]; decline then cancels the other booking,
        // giving [cancelled, confirmed].
        for ((action, after) in listOf(R.string.bipe_agenda_accept to listOf("confirmed", "requested"), R.string.bipe_agenda_decline to listOf("cancelled", "confirmed"))) {
            // The day, read again once the sheet closes, shows as many asked for as the server holds.
            rule.waitUntil(30_000) { rule.onAllNodes(requested).fetchSemanticsNodes().size == statuses().count { it == "requested" } }
            // A card may lie below the small screen's fold: its click is the card's own action.
            rule.onAllNodes(requested)[0].performSemanticsAction(androidx.compose.ui.semantics.SemanticsActions.OnClick)
            // The accept or decline button shows only once the card's sheet is open.
            waitFor(hasText(app.getString(action)))
            rule.onNodeWithText(app.getString(action)).performScrollTo().performClick()
            rule.waitUntil(30_000) { statuses() == after }
        }
    }

    @Test
    fun theAgendaDayShowsOnePersonsBookingsOnceItsChipIsTapped() {
        val owner = signInBusiness("rosa@example.org")
        val day = java.time.LocalDate.now().plusDays(1)
        runBlocking {
            owner.withSessionApi<Any?> { a, token -> updateAgendaSettings(a, true, "America/Sao_Paulo", token) }
            val people = listOf("Ana", "Rui").map { owner.withSessionApi<BipeAgenda>(PostAgendaLambda(0, it)::invoke) }
            for (person in people) owner.withSessionApi<Any?>(ApiCallCoroutine(3, person.id, ArrayList((1..7).map { BipeAvailability(it, "00:00", "23:59") })))
            val input = BipeCatalogItemInput("service", "Corte", BipeCatalogPrice("fixed", amountCents = 5000), active = true, sort = 0, durationMinutes = 30, agendaIds = people.map { it.id })
            val service = owner.withSessionApi<BipeCatalogItem> { a, token -> a.executeRequest("POST", listOf("v1", "me", "business", "catalog", "items"), a.encodeBody(BipeCatalogItemInput.serializer(), input), token, BipeCatalogItem.serializer()) }
            // Both bookings start at 12:00 on the next day, São Paulo time, one for each person.
            val start = day.atTime(12, 0).atZone(java.time.ZoneId.of("America/Sao_Paulo")).toInstant().toString()
            for ((person, customer) in people.zip(listOf("Bia", "Caio"))) {
                // The owner books through BookingRequestLambda(2, …), giving the customer's name
                // only.
                owner.withSessionApi<Any?>(BookingRequestLambda(2, service.id, person.id, start, BipeBookingCustomer(name = customer)))
            }
        }
        openTool(R.string.bipe_work_agenda)
        waitFor(hasText("›"))
        // › moves to the next day, where the bookings are.
        rule.onNodeWithText("›").performClick()
        // Tomorrow holds both people's bookings; Rui's chip leaves his alone.
        waitFor(hasText("Bia", substring = true) and hasClickAction())
        // Both bookings are waited for before the chip is tapped, so the later check is not fooled
        // by a day that had not loaded yet.
        waitFor(hasText("Caio", substring = true) and hasClickAction())
        // Only the clickable "Rui" node is matched, the chip.
        rule.onNode(hasText("Rui") and hasClickAction()).performClick()
        // Bia was booked with Ana, so she leaves the day once Rui's chip filters it.
        rule.waitUntil(30_000) { rule.onAllNodes(hasText("Bia", substring = true)).fetchSemanticsNodes().isEmpty() }
        rule.onNode(hasText("Caio", substring = true) and hasClickAction()).assertExists()
    }

    @Test
    fun theWorkTabsKitSharesTheBusinessLinkAndItsPublicProfileShowsIt() {
        val owner = signInBusiness("nina@example.org")
        runBlocking {
            // Sets the business's handle to padaria; the kit's link is expected to end in
            // @padaria.
            owner.withSessionApi<Any?> { a, token ->
                a.executeRequest("PUT", listOf("v1", "me", "handle"), a.encodeBody(JsonObject.serializer(), buildJsonObject { put("handle", "padaria") }), token, JsonObject.serializer())
            }
        }
        openTool(R.string.bipe_work_tool_kit)
        waitFor(hasText("https://messenger.example/@padaria"))
        rule.onNodeWithText(app.getString(R.string.bipe_kit_share_png)).performClick()
        // The PNG is written under the cache's queue folder; orEmpty covers the folder not
        // existing yet.
        rule.waitUntil(30_000) { java.io.File(app.cacheDir, "queue").listFiles().orEmpty().any { it.name.endsWith(".png") && it.length() > 0 } }
        // Back on the tools, the public profile shows the business's link, which a tap offers to copy.
        rule.onNodeWithContentDescription(app.getString(R.string.bipe_app_back)).performClick()
        waitFor(hasText(app.getString(R.string.bipe_work_tool_profile)))
        rule.onNodeWithText(app.getString(R.string.bipe_work_tool_profile)).performScrollTo().performClick()
        waitFor(hasText("https://messenger.example/@padaria"))
        rule.onNodeWithText("https://messenger.example/@padaria").performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_copy)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_app_copy)).performClick()
        // Reads what the copy tap put on the system clipboard; each !! fails the test if nothing
        // was copied.
        val clip = app.getSystemService(android.content.ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text
        assertEquals("https://messenger.example/@padaria", clip.toString())
    }

    @Test
    fun aBrandsCodeIsTakenFromTheWorkTabsBrandMarks() {
        signInBusiness("loja@example.org")
        val brand = runBlocking { ProfileNameCache(signedInSession(api, "marca@example.org", "company")) }
        // The brand's session creates an invite through ApiCallContinuation with the label
        // "Revendedor", and the returned code is typed below.
        val code = runBlocking { brand.withSessionApi<BipeCreatedBrandMarkInvite>(ApiCallContinuation(androidx.compose.runtime.mutableStateOf("Revendedor"), 6)::invoke) }.code
        openTool(R.string.bipe_brand_mark_title)
        waitFor(hasSetTextAction() and hasText(app.getString(R.string.bipe_brand_marks_code_field)))
        rule.onNode(hasSetTextAction() and hasText(app.getString(R.string.bipe_brand_marks_code_field))).performTextInput(code)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_brand_marks_check)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_brand_marks_check)).performClick()
        // The checked code shows the brand's name and the mark's label joined by " · ".
        waitFor(hasText("Ana · Revendedor"))
        rule.onNodeWithText(app.getString(R.string.bipe_brand_marks_accept)).performClick()
        // The brand's side confirms the grant: its marks must list only "Revendedor".
        rule.waitUntil(30_000) { runBlocking { brand.withSessionApi<BipeGrantedBrandMarks>(ApiRequestLambda(5)) }.marks.map { it.label } == listOf("Revendedor") }
        // Taken, the mark's brand is named among those this business carries.
        waitFor(hasText(app.getString(R.string.bipe_brand_marks_held, "Ana")))
    }
}
