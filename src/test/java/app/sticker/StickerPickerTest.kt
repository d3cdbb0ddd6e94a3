package app.sticker

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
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
import org.gallarel.rustcomponents.sdk.RoomPreset
import org.gallarel.rustcomponents.sdk.RoomVisibility
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.AccountServerRule

/** From a group's "+": the picker lists the account's own pack, and a tapped sticker is sent and becomes a recent one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class, qualifiers = "w411dp-h891dp")
class StickerPickerTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    @Test
    fun aStickerOfTheOwnPackIsSentAndKeptAsRecent() {
        val app = ApplicationProvider.getApplicationContext<BipeApplication>()
        val client = runBlocking {
            app.matrixClient.login(DevAccount("@gil:matrix.test.example", "secret"))
            val gil = app.matrixClient.accounts.value.single().client
            gil.setAccountData("im.ponies.user_emotes", """{"pack":{"display_name":"Gil"},"images":{"oi":{"url":"mxc://matrix.test.example/oi","body":"oi"}}}""")
            val zoe = ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login("zoe", "secret", null, null) }
            val roomId = zoe.createRoom(CreateRoomParameters(name = "Pedal", isEncrypted = false, visibility = RoomVisibility.Private, preset = RoomPreset.PRIVATE_CHAT, invite = listOf("@gil:matrix.test.example")))
            gil.joinRoomById(roomId)
            gil
        }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val groups = app.getString(R.string.bipe_tab_groups)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(groups).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(groups).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Pedal").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Pedal").performClick()
        rule.waitUntil(10_000) { rule.onAllNodesWithText("+").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("+").performClick()
        rule.onNodeWithText(app.getString(R.string.bipe_action_stickers)).performClick()
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Gil").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription("oi").performClick()
        rule.waitUntil(10_000) { rule.onAllNodesWithTag("sticker-picker").fetchSemanticsNodes().isEmpty() }
        val recents = runBlocking { client.accountData("chat.bipe.sticker_recents") }
        assertTrue(recents!!.contains("\"shortcode\":\"oi\""))
    }
}
