package app.chat3

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.matrix.DevAccount
import chat.bipe.app.BipeApplication
import chat.bipe.app.MainActivity
import chat.bipe.app.R
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.gallarel.rustcomponents.sdk.CreateRoomParameters
import org.gallarel.rustcomponents.sdk.Membership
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

/** Someone's direct chat invite shows as a chat request on the home's chats tab; accepting it joins and opens the chat. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class)
class ChatRequestTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    @Test
    fun anAcceptedChatRequestJoinsAndOpensTheChat() {
        val app = ApplicationProvider.getApplicationContext<BipeApplication>()
        val roomId = runBlocking {
            app.matrixClient.login(DevAccount("@wil:matrix.test.example", "secret"))
            val zoe = ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login("zoe", "secret", null, null) }
            zoe.createRoom(CreateRoomParameters(name = null, isEncrypted = false, isDirect = true, visibility = RoomVisibility.Private, preset = RoomPreset.TRUSTED_PRIVATE_CHAT, invite = listOf("@wil:matrix.test.example")))
        }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val row = app.resources.getQuantityString(R.plurals.bipe_chat_requests_row, 1, 1)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(row).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(row).performClick()
        rule.onNodeWithText(app.getString(R.string.bipe_app_request_accept)).performClick()
        rule.waitUntil(10_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_timeline_send)).fetchSemanticsNodes().isNotEmpty() }
        val wil = app.matrixClient.accounts.value.single().client
        assertEquals(Membership.JOINED, runBlocking { wil.getRoom(roomId)!!.roomInfo().membership })
    }
}
