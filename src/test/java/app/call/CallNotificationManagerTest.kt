/*
 * Exercises CallNotificationManager's handling of call ring notifications. The first test uses
 * hand-built notification items, and the second sends a real ring through a test homeserver. The
 * manager keeps app-wide state in its app context, a map of sessions by user id and a pendingCall
 * flow, and the tests set and read these directly. The second test also drives
 * IncomingCallActivity and checks that answering starts CallActivity.
 */
package app.call

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.awaitOnMainLooper
import app.matrix.AccountSession
import app.matrix.ClientSetup
import chat.bipe.app.BipeApplication
import chat.bipe.app.R
import chat.bipe.app.calls.CallActivity
import chat.bipe.app.calls.IncomingCallActivity
import app.api.model.AccountApi
import app.api.model.BipeSignupRequest
import app.api.model.BipeSignupResponse
import standin.server.AccountServerRule
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.gallarel.rustcomponents.sdk.CreateRoomParameters
import org.gallarel.rustcomponents.sdk.NotificationEvent
import org.gallarel.rustcomponents.sdk.NotificationItem
import org.gallarel.rustcomponents.sdk.NotificationRoomInfo
import org.gallarel.rustcomponents.sdk.NotificationSenderInfo
import org.gallarel.rustcomponents.sdk.RoomPreset
import org.gallarel.rustcomponents.sdk.RoomVisibility
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CallNotificationManagerTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    /** Calls are app-wide: none is left from another test, nor a call service that an earlier server named. */
    @Before
    fun noCall() {
        CallStarter.ringingState.value = null
        CallStarter.cache.clear()
    }

    @Test
    fun aLiveRingBecomesThePendingCallADeclineClearsItAndAnUnansweredRingIsMissed() {
        val session = runBlocking {
            val client = ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login("rita", "secret", null, null) }
            AccountSession(client, client.syncService().finish(), client.userId())
        }
        // The manager looks up its context and the notified user's session in these shared fields,
        // so both are set before any notification is handled.
        CallNotificationManager.appContext = ApplicationProvider.getApplicationContext<Application>()
        CallNotificationManager.clients[session.userId] = session
        val sentAt = System.currentTimeMillis()
        // event builds a NotificationItem whose raw JSON carries the rtc notification type, an
        // event id, a send time and a lifetime, and mentions this session's user. Only the type,
        // id, time and lifetime vary between calls.
        fun event(type: String, id: String = "ring1", at: Long = sentAt, lifetime: Long = 30_000) = NotificationItem(
            NotificationEvent.Invite("@ana:matrix.test.example"), NotificationSenderInfo("Ana", null, false),
            NotificationRoomInfo("Ana", null, null, null, null, 2u, false, true, false), true, true, null, null,
            """{"type":"org.gallarel.msc4075.rtc.notification","event_id":"${'$'}$id","sender":"@ana:matrix.test.example",
               "origin_server_ts":$at,"content":{"notification_type":"$type","lifetime":$lifetime,"m.mentions":{"user_ids":["${session.userId}"]}}}""",
        )

        // A live call notification that does not ring is shown as a message notification.
        assertFalse(CallNotificationManager.handleRingNotification(event("notification"), "!call:matrix.test.example", session))
        // A ring returns true and becomes the pending call, carrying the sender's display name.
        assertTrue(CallNotificationManager.handleRingNotification(event("ring"), "!call:matrix.test.example", session))
        assertEquals("Ana", CallNotificationManager.pendingCall.value?.callerName)
        // The expiry is the send time plus the lifetime, here sentAt + 30000 ms.
        assertEquals(sentAt + 30_000, CallNotificationManager.pendingCall.value?.expiresAt)

        CallNotificationManager.declineCall()
        assertNull(CallNotificationManager.pendingCall.value)

        // A ring that nobody answers before it expires becomes a missed call of its room.
        val ring = event("ring", "ring2", System.currentTimeMillis(), 2_000)
        assertTrue(CallNotificationManager.handleRingNotification(ring, "!call:matrix.test.example", session))
        // Idling the main looper for three seconds runs the tasks due in that time, which passes
        // this ring's two second lifetime.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertNull(CallNotificationManager.pendingCall.value)
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Missed calls are kept in the bipe_missed_calls preferences, as a string set of room ids
        // stored under the user id.
        val missedRooms = app.getSharedPreferences("bipe_missed_calls", Context.MODE_PRIVATE).getStringSet(session.userId, null)
        assertEquals(setOf("!call:matrix.test.example"), missedRooms)
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        // Among all posted notifications, at least one must carry the missed-call text.
        assertTrue(posted.any { it.extras.getCharSequence(Notification.EXTRA_TEXT) == app.getString(R.string.bipe_call_missed) })
    }

    @Test
    fun aRingThatSyncDeliversShowsTheCallersNameAndItsAnswerJoinsTheCall() {
        val app = ApplicationProvider.getApplicationContext<BipeApplication>()
        val api = AccountApi("https://api.messenger.example")
        fun signUp(email: String, name: String) = runBlocking {
            // Each sign-up sends the terms version read from the server's signup config. The
            // response supplies the user id and password used to log in below.
            val request = BipeSignupRequest(email = email, pin = "2580", displayName = name, termsVersion = api.getSignupConfig().termsVersion)
            api.executeRequest("POST", listOf("v1", "signup"), AccountApi.encodeBody(BipeSignupRequest.serializer(), request), deserializer = BipeSignupResponse.serializer())
        }
        val luan = signUp("luan@example.org", "Luan").let {
            // The callee logs in through the app's ClientSetup with its saved sessions and is then
            // made the active account. Idling the main looper lets that activation run.
            runBlocking { ClientSetup.login(app, it.userId, it.password!!, app.matrixClient.savedSessions, "https://matrix.test.example") }
        }
        app.matrixClient.activateAccount(luan)
        ShadowLooper.idleMainLooper()
        // The caller's name is the one chosen at sign-up.
        val caller = signUp("vera@example.org", "Vera").let {
            // The caller is a plain client outside the app, logged in with its own sign-up
            // credentials.
            runBlocking { ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { c -> c.login(it.userId, it.password!!, null, null) } }
        }
        val roomId = runBlocking {
            // The caller creates a direct, trusted private chat that invites the callee, and the
            // callee's client joins it at once.
            caller.createRoom(
                CreateRoomParameters(
                    name = null, isEncrypted = false, isDirect = true, visibility = RoomVisibility.Private,
                    preset = RoomPreset.TRUSTED_PRIVATE_CHAT, invite = listOf(luan.userId),
                ),
            ).also { luan.client.joinRoomById(it) }
        }

        // The other side rings as a call starts: an rtc notification that mentions this account.
        runBlocking {
            // The raw event mentions the callee and carries the ring type, a 30000 ms lifetime and
            // a video intent, which the pending call reports as video.
            caller.getRoom(roomId)!!.sendRaw(
                "org.gallarel.msc4075.rtc.notification",
                """{"notification_type":"ring","sender_ts":${System.currentTimeMillis()},"lifetime":30000,""" +
                    """"m.mentions":{"user_ids":["${luan.userId}"]},"m.call.intent":"video"}""",
            )
        }
        // The ring arrives through sync, so the test polls the main looper until the manager has
        // set the pending call.
        awaitOnMainLooper("the ring") { CallNotificationManager.pendingCall.value != null }
        assertEquals(roomId, CallNotificationManager.pendingCall.value?.roomId)
        assertTrue(CallNotificationManager.pendingCall.value!!.video)

        // The incoming call screen shows who calls, and its answer joins the room's call.
        ActivityScenario.launch(IncomingCallActivity::class.java).use {
            // The incoming screen composes asynchronously, so the test waits until the caller's
            // sign-up name appears.
            rule.waitUntil(30_000) { rule.onAllNodesWithText("Vera").fetchSemanticsNodes().isNotEmpty() }
            rule.onNodeWithText("Vera").assertExists()
            rule.onNodeWithText(app.getString(R.string.bipe_call_answer)).performClick()
            // Answering sets CallStarter's ringing state for the room and starts CallActivity,
            // which the test reads from the shadow application's next started activity.
            awaitOnMainLooper("the call") { CallStarter.ringingState.value != null }
            assertEquals(roomId, CallStarter.ringingState.value!!.roomId)
            assertEquals(CallActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        }
    }
}
