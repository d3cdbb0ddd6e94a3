package app.agenda

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.api.model.AccountApi
import app.api.model.BipeCatalogItem
import app.api.model.BipeCatalogItemInput
import app.api.model.BipeCatalogPrice
import app.api.model.BipeQueuePlace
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

/** A customer's chat with a business, from the app's chats: the business's open queue is joined from the chat. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class)
class BusinessChatTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    private val app = ApplicationProvider.getApplicationContext<BipeApplication>()
    private val api by lazy { AccountApi("https://api.messenger.example") }

    /** [customer] signs in to the app; the business [business] (on its own client) opens a chat with it. Gives the business's session. */
    private fun chatWithBusiness(customer: String, business: String): ProfileNameCache = runBlocking {
        val (me, shop) = signUp(api, "$customer@example.org", "Bia") to signUp(api, "$business@example.org", "Padaria", "company")
        app.matrixClient.login(DevAccount(me.userId, me.password!!))
        val client = ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login(shop.userId, shop.password!!, null, null) }
        val parameters = CreateRoomParameters(name = null, isEncrypted = false, isDirect = true, visibility = RoomVisibility.Private, preset = RoomPreset.TRUSTED_PRIVATE_CHAT, invite = listOf(me.userId))
        client.createRoom(parameters).also { app.matrixClient.accounts.value.single().client.joinRoomById(it) }
        ProfileNameCache(AccountSession(client, client.syncService().finish(), client.userId()))
    }

    private fun waitFor(text: String) = rule.waitUntil(30_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun theCustomerJoinsTheBusinesssOpenQueueFromTheChat() {
        val business = chatWithBusiness("caio", "padaria")
        // A barber's: a haircut in its catalogue, and its queue open.
        runBlocking {
            val cut = BipeCatalogItemInput("service", "Corte", BipeCatalogPrice("fixed", amountCents = 5000), active = true, sort = 0, durationMinutes = 30)
            business.withSessionApi<BipeCatalogItem> { a, token -> a.executeRequest("POST", listOf("v1", "me", "business", "catalog", "items"), a.encodeBody(BipeCatalogItemInput.serializer(), cut), token, BipeCatalogItem.serializer()) }
            business.withSessionApi<Queue2> { a, token -> a.executeRequest("POST", listOf("v1", "me", "business", "queue", "open"), null, token, Queue2.serializer()) }
        }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor("Padaria")
        rule.onNodeWithText("Padaria").performClick()
        waitFor(app.getString(R.string.bipe_chat_menu_queue))
        rule.onNodeWithText(app.getString(R.string.bipe_chat_menu_queue)).performClick()
        waitFor(app.getString(R.string.bipe_queue_join))
        rule.onNodeWithText(app.getString(R.string.bipe_queue_join)).performClick()
        fun places() = runBlocking { business.withSessionApi<List<BipeQueuePlace?>>(ApiRequestLambda(28)) }.filterNotNull()
        rule.waitUntil(30_000) { places().isNotEmpty() }
        assertEquals(listOf("Bia"), places().map { it.customer.name })
    }
}
