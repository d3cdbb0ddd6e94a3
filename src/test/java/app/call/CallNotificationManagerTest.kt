package app.call

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.matrix.AccountSession
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.gallarel.rustcomponents.sdk.NotificationEvent
import org.gallarel.rustcomponents.sdk.NotificationItem
import org.gallarel.rustcomponents.sdk.NotificationRoomInfo
import org.gallarel.rustcomponents.sdk.NotificationSenderInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CallNotificationManagerTest {
    @Test
    fun aLiveRingForThisAccountBecomesThePendingCallAndADeclineClearsIt() {
        val session = runBlocking {
            val client = ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login("rita", "secret", null, null) }
            AccountSession(client, client.syncService().finish(), client.userId())
        }
        CallNotificationManager.appContext = ApplicationProvider.getApplicationContext<Application>()
        CallNotificationManager.clients[session.userId] = session
        val sentAt = System.currentTimeMillis()
        fun event(type: String) = NotificationItem(
            NotificationEvent.Invite("@ana:matrix.test.example"), NotificationSenderInfo("Ana", null, false),
            NotificationRoomInfo("Ana", null, null, null, null, 2u, false, true, false), true, true, null, null,
            """{"type":"org.gallarel.msc4075.rtc.notification","event_id":"${'$'}ring1","sender":"@ana:matrix.test.example",
               "origin_server_ts":$sentAt,"content":{"notification_type":"$type","m.mentions":{"user_ids":["${session.userId}"]}}}""",
        )

        // A live call notification that does not ring is shown as a message notification.
        assertFalse(CallNotificationManager.handleRingNotification(event("notification"), "!call:matrix.test.example", session))
        assertTrue(CallNotificationManager.handleRingNotification(event("ring"), "!call:matrix.test.example", session))
        assertEquals("Ana", CallNotificationManager.pendingCall.value?.callerName)
        assertEquals(sentAt + 30_000, CallNotificationManager.pendingCall.value?.expiresAt)

        CallNotificationManager.declineCall()
        assertNull(CallNotificationManager.pendingCall.value)
    }
}
