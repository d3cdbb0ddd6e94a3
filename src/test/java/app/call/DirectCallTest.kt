package app.call

import android.Manifest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.api.model.AccountApi
import app.api.model.BipeSignupResponse
import app.awaitOnMainLooper
import app.matrix.AccountSession
import app.matrix.DevAccount
import chat.bipe.app.BipeApplication
import chat.bipe.app.MainActivity
import chat.bipe.app.R
import chat.bipe.app.calls.CallActivity
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.gallarel.rustcomponents.sdk.CreateRoomParameters
import org.gallarel.rustcomponents.sdk.NotificationItem
import org.gallarel.rustcomponents.sdk.RoomPreset
import org.gallarel.rustcomponents.sdk.RoomVisibility
import org.gallarel.rustcomponents.sdk.SyncNotificationListener
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import standin.server.AccountServerRule
import standin.server.signUp
import java.util.concurrent.TimeUnit

/** A direct chat's call: started from the chat's menu, it rings the other account, which answers; the caller hangs up. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class)
class DirectCallTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    private val app = ApplicationProvider.getApplicationContext<BipeApplication>()

    /** Calls are app-wide: none is left from another test, nor a call service that an earlier server named. */
    @Before
    fun noCall() {
        CallStarter.ringingState.value = null
        CallStarter.cache.clear()
    }

    private fun signUp(email: String, name: String): BipeSignupResponse = runBlocking { signUp(AccountApi("https://api.messenger.example"), email, name) }

    private fun waitFor(text: String) = rule.waitUntil(30_000) {
        ShadowLooper.idleMainLooper()
        rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * [caller] signs in, [callee] (named [calleeName]) makes a direct chat with them on a client of its own, and the caller
     * starts a voice call from the chat's menu: the callee's session and the room, once the ring has reached it.
     */
    private fun ringFromTheChat(caller: BipeSignupResponse, callee: BipeSignupResponse, calleeName: String): Pair<AccountSession, String> {
        val peer = runBlocking {
            app.matrixClient.login(DevAccount(caller.userId, caller.password!!))
            val client = ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login(callee.userId, callee.password!!, null, null) }
            AccountSession(client, client.syncService().finish(), client.userId())
        }
        val rings = mutableListOf<String>()
        val roomId = runBlocking {
            peer.client.registerNotificationHandler(object : SyncNotificationListener {
                override fun onNotification(notification: NotificationItem, roomId: String) {
                    if ("\"ring\"" in notification.rawEvent) synchronized(rings) { rings += roomId }
                }
            })
            val parameters = CreateRoomParameters(name = null, isEncrypted = false, isDirect = true, visibility = RoomVisibility.Private, preset = RoomPreset.TRUSTED_PRIVATE_CHAT, invite = listOf(caller.userId))
            peer.client.createRoom(parameters).also { app.matrixClient.accounts.value.single { it.userId == caller.userId }.client.joinRoomById(it) }
        }
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor(calleeName)
        rule.onNodeWithText(calleeName).performClick()
        waitFor(app.getString(R.string.bipe_app_timeline_send))

        // The chat's menu (the header's unnamed button after the back arrow; the composer's microphone has a
        // description) shows once the room is known as a joined direct chat, and offers the call once the
        // server's call service is known.
        val unnamed = hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text) and
            SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription)
        rule.waitUntil(30_000) {
            ShadowLooper.idleMainLooper()
            rule.onAllNodes(unnamed).fetchSemanticsNodes().size == 2
        }
        rule.onAllNodes(unnamed)[1].performClick()
        waitFor(app.getString(R.string.bipe_call_voice))
        rule.onNodeWithText(app.getString(R.string.bipe_call_voice)).performClick()
        awaitOnMainLooper("the outgoing call") { CallStarter.ringingState.value != null }
        Robolectric.buildActivity(CallActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        awaitOnMainLooper("the ring") { synchronized(rings) { rings.toList() } == listOf(roomId) }

        return peer to roomId
    }

    @Test
    fun aCallFromTheChatMenuRingsThePeerWhoAnswersAndTheCallerHangsUp() {
        val (ana, bia) = signUp("ana@example.org", "Ana") to signUp("bia@example.org", "Bia")
        val (peer, roomId) = ringFromTheChat(ana, bia, "Bia")

        // The other account answers: it joins the call with the app's own call code.
        val answer = runBlocking {
            val url = CallStarter.lookupDisplayName(peer)
            CallSession(app, peer, peer.client.getRoom(roomId)!!, "Ana", url, false, null).also { it.start(true, false) }
        }
        val call = CallStarter.ringingState.value!!
        waitFor(app.getString(R.string.bipe_call_ongoing))
        awaitOnMainLooper("Bia's tile") { call.state.value.tiles.map { it.name } == listOf("Bia") }

        rule.onNodeWithText(app.getString(R.string.bipe_call_hang_up)).performClick()
        waitFor(app.getString(R.string.bipe_call_ended))
        awaitOnMainLooper("the caller's leave") { answer.remoteMembers().isEmpty() }
        // The ended call's screen closes after two seconds, and the next call may start.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        awaitOnMainLooper("the call screen closed") { CallStarter.ringingState.value == null }
        awaitOnMainLooper("the answerer left alone") { answer.state.value.phase == CallStatus.CALLING }
    }

    @Test
    fun aRingThatNobodyAnswersEndsAfterThirtySecondsAndItsScreenCloses() {
        val (caio, duda) = signUp("caio@example.org", "Caio") to signUp("duda@example.org", "Duda")
        ringFromTheChat(caio, duda, "Duda")

        // Duda doesn't answer: thirty seconds on, the ring ends the call, its screen closes, and the next call may start.
        rule.waitUntil(30_000) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            CallStarter.ringingState.value == null
        }
    }
}
