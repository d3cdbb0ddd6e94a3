/*
 * Tests theft marks through the account API. One account names another as its guardian, the
 * guardian posts a mark, and the mark is then read either by TheftVerifier.checkTheft or by the
 * app's UI in a direct chat. trustTheServer must run before any check, because it puts into
 * BipeListStore.instance an operators list whose only operator carries TheftMarks' public key.
 * forget sets that singleton back to null after each test, so no list carries over into the next
 * test.
 */
package app.timeline

import app.api.model.AccountApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.matrix.AccountSession
import app.matrix.DevAccount
import chat.bipe.app.BipeApplication
import chat.bipe.app.MainActivity
import chat.bipe.app.R
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.gallarel.rustcomponents.sdk.CreateRoomParameters
import org.gallarel.rustcomponents.sdk.RoomPreset
import org.gallarel.rustcomponents.sdk.RoomVisibility
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import standin.server.signUp
import app.dalbera.model.BipeListStore
import app.dalbera.model.GuardiansSetRequest
import app.dalbera.model.GuardiansSetRequestSerializer
import chat.bipe.core.ListKey
import chat.bipe.core.ListType
import chat.bipe.core.ListedOperator
import chat.bipe.core.OperatorList
import chat.bipe.core.OperatorRegion
import chat.bipe.core.OperatorRegionFloor
import chat.bipe.core.OperatorState
import chat.bipe.core.StoredList
import chat.bipe.core.VerifiedList
import java.util.Base64
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.AccountServerRule
import standin.server.TheftMarks
import standin.server.signedInSession

/** A profile's theft mark: a guardian's mark on a phone, signed by the account API's operator, is checked and kept for a quarter hour, and shows in a direct chat with that account. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class)
class TheftVerifierTest {
    /**
     * Created empty because the UI test launches MainActivity itself through Robolectric.
     */
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    /**
     * Lazy, so the client is built only when a test first calls the account API.
     */
    private val api by lazy { AccountApi("https://api.messenger.example") }

    /** The operators list, as the list store holds it once verified: the account API's operator signs with the server's key. */
    private fun trustTheServer() {
        // The region's core API is the same one the api client calls, and it is passed on as the
        // operator's core API.
        val region = OperatorRegion("br", "Brasil", "https://api.messenger.example", OperatorRegionFloor.E2EE)
        // The key is TheftMarks' key id with its public key Base64-encoded.
        val key = ListKey(TheftMarks.KID, Base64.getEncoder().encodeToString(TheftMarks.publicKey))
        val operator = ListedOperator("localhost", "Bipe", OperatorState.VALID, "2026-01-01", null, listOf(key), region.coreApi, emptyList(), null, emptyList())
        // The VerifiedList is built directly, so no signed list has to be fetched or checked.
        val list = VerifiedList(ListType.OPERATORS, 1u, 0, Long.MAX_VALUE, StoredList(1u, ""), OperatorList(region, emptyList(), emptyList(), listOf(operator)), "{}")
        // This replaces the process-wide instance that the verifier and the app read.
        BipeListStore.instance = BipeListStore(null).also { it.lists[ListType.OPERATORS] = list }
    }

    @After
    fun forget() {
        BipeListStore.instance = null
    }

    @Test
    fun aDirectChatWithAnAccountWhosePhoneIsMarkedStolenSaysSo() {
        val app = ApplicationProvider.getApplicationContext<BipeApplication>()
        // Both accounts are signed up with the account API, and their user ids and passwords then
        // serve the Matrix logins.
        val (bia, caio) = runBlocking { signUp(api, "bia@example.org", "Bia") to signUp(api, "caio@example.org", "Caio") }
        // Bia uses a separate SDK client of her own, while Caio logs into the app's matrixClient,
        // so the UI shows Caio's side.
        val bias = runBlocking { ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login(bia.userId, bia.password!!, null, null) } }
        val biasSession = runBlocking { AccountSession(bias, bias.syncService().finish(), bia.userId) }
        runBlocking {
            app.matrixClient.login(DevAccount(caio.userId, caio.password!!))
            // A direct, unencrypted room inviting Caio. His join from the app's session makes it
            // appear in the app's list under Bia's name.
            val roomId = bias.createRoom(CreateRoomParameters(name = null, isEncrypted = false, isDirect = true, visibility = RoomVisibility.Private, preset = RoomPreset.TRUSTED_PRIVATE_CHAT, invite = listOf(caio.userId)))
            val caios = app.matrixClient.accounts.value.single()
            caios.client.joinRoomById(roomId)
            // Caio guards Bia's phone, and marks it stolen.
            api.executeRequest("PUT", listOf("v1", "me", "guardians"), AccountApi.encodeBody(GuardiansSetRequestSerializer, GuardiansSetRequest(listOf(caio.userId), "2580")), biasSession.accessToken(), JsonObject.serializer())
            api.executeRequest<Unit?>("POST", listOf("v1", "theft", bia.userId, "mark"), null, caios.accessToken(), null)
        }
        // Installed after the mark is posted but before the activity starts, so the app has the
        // operators list when it checks the mark.
        trustTheServer()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Waits up to 30 seconds for the chat named Bia to show before opening it.
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Bia").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Bia").performClick()
        // Marked just now: the notice names today.
        val notice = app.getString(R.string.bipe_theft_marked_peer, "Bia", java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM).format(java.util.Date()))
        // The expected text comes from the same string resource, formatted with today's date in
        // the medium default format.
        rule.waitUntil(30_000) { rule.onAllNodesWithText(notice).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aGuardiansSignedMarkIsCheckedAndKeptForAQuarterHour() {
        // These sessions are used here only for their user ids and access tokens on the account
        // API.
        val (ana, gui) = runBlocking { signedInSession(api, "ana@example.org") to signedInSession(api, "gui@example.org") }
        runBlocking {
            api.executeRequest("PUT", listOf("v1", "me", "guardians"), AccountApi.encodeBody(GuardiansSetRequestSerializer, GuardiansSetRequest(listOf(gui.userId), "2580")), ana.accessToken(), JsonObject.serializer())
            api.executeRequest<Unit?>("POST", listOf("v1", "theft", ana.userId, "mark"), null, gui.accessToken(), null)
        }
        // The server signs the statement when it is fetched (its iat, in whole seconds): the check's
        // time is a few seconds on, or a fetch in the next second finds it not valid yet.
        val now = System.currentTimeMillis() + 5_000
        trustTheServer()
        // The guardian's session and the check time are passed in. The statement's sub must be the
        // marked account.
        val statement = runBlocking { TheftVerifier.checkTheft(ana.userId, gui, now) }
        assertEquals(ana.userId, statement?.sub)
        // The mark is cleared on the server, yet a check one minute later returns an equal
        // statement, so the first result is kept.
        runBlocking { api.executeRequest<Unit?>("POST", listOf("v1", "theft", ana.userId, "clear"), null, gui.accessToken(), null) }
        assertEquals(statement, runBlocking { TheftVerifier.checkTheft(ana.userId, gui, now + 60_000) })
        // At sixteen minutes, past the quarter hour, the kept statement no longer counts, and with
        // the mark cleared the check returns null.
        assertNull(runBlocking { TheftVerifier.checkTheft(ana.userId, gui, now + 16 * 60_000) })
    }
}
