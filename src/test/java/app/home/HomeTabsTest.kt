package app.home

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
import org.gallarel.rustcomponents.sdk.RoomPreset
import org.gallarel.rustcomponents.sdk.RoomVisibility
import org.gallarel.rustcomponents.sdk.messageEventContentFromMarkdown
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.AccountServerRule

/** The home of a signed-in account, as MainActivity opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class)
class HomeTabsTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    @Test
    fun theGroupsTabShowsTheAccountsGroups() {
        val app = ApplicationProvider.getApplicationContext<BipeApplication>()
        runBlocking {
            app.matrixClient.login(DevAccount("@ana:matrix.test.example", "secret"))
            val zoe = ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login("zoe", "secret", null, null) }
            val roomId = zoe.createRoom(CreateRoomParameters(name = "Obra", isEncrypted = false, visibility = RoomVisibility.Private, preset = RoomPreset.PRIVATE_CHAT, invite = listOf("@ana:matrix.test.example")))
            app.matrixClient.accounts.value.single().client.joinRoomById(roomId)
            zoe.getRoom(roomId)!!.timeline().send(messageEventContentFromMarkdown("bom dia"))
        }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val groups = app.getString(R.string.bipe_tab_groups)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(groups).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(groups).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText("bom dia", substring = true).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun theYouTabOpensTheInvites() {
        val app = ApplicationProvider.getApplicationContext<BipeApplication>()
        runBlocking { app.matrixClient.login(DevAccount("@ana:matrix.test.example", "secret")) }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val you = app.getString(R.string.bipe_tab_you)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(you).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(you).performClick()
        rule.onNodeWithText(app.getString(R.string.bipe_contacts_invite)).performClick()
        val create = app.getString(R.string.bipe_invites_named_invite_create)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(create).fetchSemanticsNodes().isNotEmpty() }
    }
}
