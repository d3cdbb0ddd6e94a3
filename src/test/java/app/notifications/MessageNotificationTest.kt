/*
 * Four tests share three helpers. meetInAGroup signs in the app's account and a second client,
 * creates a room, invites the app's account and joins it. pushFromBia sends a text from the second
 * client and builds the push bundle (account route, room id, event id). It feeds the bundle to
 * PushService.onMessageReceived and returns the one posted notification. tap fires a notification
 * action's PendingIntent, adding RemoteInput results when there is reply text. Each test calls
 * meetInAGroup first, because the lateinit fields are empty until it runs.
 */
package app.notifications

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.core.app.RemoteInput
import androidx.test.core.app.ApplicationProvider
import app.awaitOnMainLooper
import app.matrix.AccountSession
import app.matrix.DevAccount
import chat.bipe.app.BipeApplication
import chat.bipe.app.MainActivity
import chat.bipe.app.R
import chat.bipe.app.notifications.NotificationActionReceiver
import chat.bipe.app.notifications.PushService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.gallarel.rustcomponents.sdk.CreateRoomParameters
import org.gallarel.rustcomponents.sdk.MessageType
import org.gallarel.rustcomponents.sdk.MsgLikeKind
import org.gallarel.rustcomponents.sdk.RoomPreset
import org.gallarel.rustcomponents.sdk.RoomVisibility
import org.gallarel.rustcomponents.sdk.TextMessageContent
import org.gallarel.rustcomponents.sdk.TimelineItemContent
import org.gallarel.rustcomponents.sdk.messageEventContentNew
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A push for Bia's message in a group, through Firebase's entry, shows Ana a conversation notification; its actions reply and mark read. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class)
class MessageNotificationTest {
    @get:Rule val rule = createEmptyComposeRule()

    /**
     * The Application itself, which also holds matrixClient, callManager and loginState.
     */
    private val app = ApplicationProvider.getApplicationContext<BipeApplication>()
    private val server = "https://matrix.chatservice.example"
    /**
     * Set by meetInAGroup; reading it before that throws.
     */
    private lateinit var ana: AccountSession
    private lateinit var bia: AccountSession
    private lateinit var roomId: String

    /** Ana signs in through the app; Bia, on another phone, opens the group and invites her. */
    private fun meetInAGroup() = runBlocking {
        // Signing in through the app means its own client holds the session the push will name.
        app.matrixClient.login(DevAccount("@ana:matrix.chatservice.example", "secret"))
        ana = app.matrixClient.accounts.value.single()
        val client = ClientBuilder().homeserverUrl(server).build().also { it.login("bia", "secret", null, null) }
        // The second account gets a sync service too, so its room and timeline stay current for
        // later reads.
        bia = AccountSession(client, client.syncService().finish(), client.userId())
        // Created with no invite list; the invite and the join follow as separate calls.
        roomId = client.createRoom(CreateRoomParameters(name = "Padaria", isEncrypted = false, visibility = RoomVisibility.Private, preset = RoomPreset.PRIVATE_CHAT))
        client.getRoom(roomId)!!.inviteUserById(ana.userId)
        ana.client.joinRoomById(roomId)
    }

    /** Bia writes [text]; the push that names it reaches Ana's app. */
    private fun pushFromBia(text: String): Notification = runBlocking {
        val timeline = bia.client.getRoom(roomId)!!.timeline()
        timeline.send(messageEventContentNew(MessageType.Text(TextMessageContent(text, null))))
        // The route comes from the app's session cache, so the push names the account as
        // PushService expects to find it.
        val route = app.callManager.sessionCache.routeFor(ana.userId)
        val push = Bundle().apply { putString("account_route", route); putString("room_id", roomId); putString("event_id", timeline.latestEventId()) }
        // create() runs the service's onCreate before the message is delivered.
        Robolectric.buildService(PushService::class.java).create().get().onMessageReceived(RemoteMessage(push))
        // single() fails unless exactly one notification is posted.
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
    }

    private fun tap(notification: Notification, title: String, reply: String? = null) {
        // single requires exactly one action with that title.
        val action = notification.actions.single { it.title == title }
        val intent = Intent()
        if (reply != null) {
            // The RemoteInput uses the receiver's key, so the reply text is stored where
            // NotificationActionReceiver looks.
            val input = RemoteInput.Builder(NotificationActionReceiver.KEY_REPLY_TEXT).build()
            // The text goes into the intent's extras, as the system does when a user types a
            // reply.
            RemoteInput.addResultsToIntent(arrayOf(input), intent, Bundle().apply { putCharSequence(input.resultKey, reply) })
        }
        // The intent passed here fills in the PendingIntent's own intent, bringing the reply
        // extras with it.
        action.actionIntent.send(app, 0, intent)
    }

    /**
     * Zero once the notification has been dismissed.
     */
    private fun notificationsShown() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.size

    @Test
    fun aPushedMessageShowsTheConversationWithReplyAndMarkRead() {
        meetInAGroup()
        val notification = pushFromBia("pão quentinho!")
        // extractMessagingStyleFromNotification returns null without a MessagingStyle, and the !!
        // then fails the test.
        val style = NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(notification)!!
        assertEquals("Padaria", style.conversationTitle)
        assertEquals(listOf("pão quentinho!"), style.messages.map { it.text.toString() })
        assertEquals(listOf("Reply", "Mark as read"), notification.actions.map { it.title.toString() })
        // Reply comes first, so actions[0] is the one carrying the remote input.
        assertEquals(NotificationActionReceiver.KEY_REPLY_TEXT, notification.actions[0].remoteInputs.single().resultKey)
    }

    @Test
    fun tappingTheNotificationOpensItsRoom() {
        meetInAGroup()
        val notification = pushFromBia("saiu a fornada")
        // savedIntent is the intent wrapped in contentIntent; launching MainActivity with it acts
        // out a tap on the notification.
        Robolectric.buildActivity(MainActivity::class.java, shadowOf(notification.contentIntent).savedIntent).setup()
        rule.waitUntil(30_000) { rule.onAllNodesWithText("saiu a fornada").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_app_timeline_send)).assertExists()
        // loginState staying null shows the app opened the room without asking to sign in.
        assertNull(app.loginState.value)
    }

    @Test
    fun replyingFromTheNotificationSendsTheReplyAndDismissesIt() {
        meetInAGroup()
        tap(pushFromBia("quer pão?"), "Reply", reply = "sim, dois")
        // The reply is sent asynchronously; the notification's removal marks that the action was
        // handled.
        awaitOnMainLooper("the reply") { notificationsShown() == 0 }
        val sent = runBlocking {
            val timeline = bia.client.getRoom(roomId)!!.timeline()
            // The latest event in the room is expected to be the reply, read from the second
            // account's timeline.
            timeline.getEventTimelineItemByEventId(timeline.latestEventId()!!)
        }
        assertEquals(ana.userId, sent.sender)
        // The casts fail the test unless the event is a message-like text.
        val message = ((sent.content as TimelineItemContent.MsgLike).content.kind as MsgLikeKind.Message).content
        assertEquals("sim, dois", message.body)
    }

    @Test
    fun markingReadFromTheNotificationClearsTheUnreadAndDismissesIt() {
        meetInAGroup()
        val notification = pushFromBia("chegou o pão")
        // One unread message before the action.
        assertEquals(1uL, runBlocking { ana.client.getRoom(roomId)!!.roomInfo().numUnreadMessages })
        tap(notification, "Mark as read")
        awaitOnMainLooper("the dismissal") { notificationsShown() == 0 }
        // Zero after marking read.
        assertEquals(0uL, runBlocking { ana.client.getRoom(roomId)!!.roomInfo().numUnreadMessages })
    }
}
