package app.timeline

import android.content.Context
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.api.model.AccountApi
import app.api.model.BipeSignupResponse
import app.awaitOnMainLooper
import app.matrix.DevAccount
import chat.bipe.app.BipeApplication
import chat.bipe.app.MainActivity
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.gallarel.rustcomponents.sdk.CreateRoomParameters
import org.gallarel.rustcomponents.sdk.RoomPreset
import org.gallarel.rustcomponents.sdk.RoomVisibility
import org.gallarel.rustcomponents.sdk.TypingNotificationsListener
import org.gallarel.rustcomponents.sdk.messageEventContentFromMarkdown
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.AccountServerRule
import standin.server.signUp

/** The privacy page's flags reach the room: with read receipts and presence off, a direct chat is read and typed in without the peer seeing either. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class)
class PrivacyFlagsTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    private val app = ApplicationProvider.getApplicationContext<BipeApplication>()

    private fun signUp(email: String, name: String): BipeSignupResponse = runBlocking { signUp(AccountApi("https://api.messenger.example"), email, name) }

    @Test
    fun withReadReceiptsAndPresenceOffADirectChatIsReadAndTypedInUnseen() {
        val (cleo, davi) = signUp("cleo@example.org", "Cleo") to signUp("davi@example.org", "Davi")
        // The privacy page's switches keep the flags here.
        app.getSharedPreferences("bipe_settings", Context.MODE_PRIVATE).edit().putBoolean("read_receipts", false).putBoolean("share_presence", false).commit()
        val peer = runBlocking { ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login(davi.userId, davi.password!!, null, null) } }
        val roomId = runBlocking {
            app.matrixClient.login(DevAccount(cleo.userId, cleo.password!!))
            val parameters = CreateRoomParameters(name = null, isEncrypted = false, isDirect = true, visibility = RoomVisibility.Private, preset = RoomPreset.TRUSTED_PRIVATE_CHAT, invite = listOf(cleo.userId))
            peer.createRoom(parameters).also { roomId ->
                app.matrixClient.accounts.value.single().client.joinRoomById(roomId)
                peer.getRoom(roomId)!!.timeline().send(messageEventContentFromMarkdown("tudo bem?"))
            }
        }
        val typing = mutableListOf<List<String>>()
        runBlocking { peer.getRoom(roomId)!!.subscribeToTypingNotifications(object : TypingNotificationsListener {
            override fun call(typingUserIds: List<String>) { synchronized(typing) { typing += typingUserIds } }
        }) }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        rule.waitUntil(30_000) { rule.onAllNodes(hasText("Davi")).fetchSemanticsNodes().isNotEmpty() }
        // The chat list's banners come once it has loaded, above the row, which may move between a tap's down and up: the row
        // is tapped again until the chat opens in place of the home.
        rule.waitUntil(30_000) {
            rule.onAllNodesWithTag("signed-in").fetchSemanticsNodes().isEmpty() || false.also { runCatching { rule.onNodeWithText("Davi").performClick() } }
        }
        rule.waitUntil(30_000) { rule.onAllNodes(hasText("tudo bem?")).fetchSemanticsNodes().isNotEmpty() }

        // Cleo's own read marker moves, and Davi sees no receipt of hers on his message.
        val cleoRoom = runBlocking { app.matrixClient.accounts.value.single().client.getRoom(roomId)!! }
        awaitOnMainLooper("Cleo's read marker") { runBlocking { cleoRoom.roomInfo() }.numUnreadMessages == 0UL }
        val davisTimeline = runBlocking { peer.getRoom(roomId)!!.timeline() }
        val message = runBlocking { davisTimeline.getEventTimelineItemByEventId(davisTimeline.latestEventId()!!) }
        assertTrue(message.readReceipts.isEmpty())

        // Her typing is kept as the room's draft, and Davi hears none of it.
        rule.onNode(hasSetTextAction()).performTextInput("tudo")
        awaitOnMainLooper("the draft") { runBlocking { cleoRoom.loadComposerDraft(null) }?.plainText == "tudo" }
        // Davi's own typing comes after anything of hers, and the room's typing then names him alone.
        runBlocking { peer.getRoom(roomId)!!.typingNotice(true) }
        awaitOnMainLooper("Davi's typing") { synchronized(typing) { typing.any { davi.userId in it } } }
        assertTrue(synchronized(typing) { typing.none { cleo.userId in it } })
    }
}
