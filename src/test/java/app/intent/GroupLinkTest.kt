package app.intent

import android.app.Application
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ApplicationProvider
import app.awaitOnMainLooper
import app.api.model.AccountApi
import app.api.model.BipeSignupRequest
import app.api.model.BipeSignupResponse
import app.matrix.AccountSession
import app.matrix.DevAccount
import app.people.DeepLinks
import app.room2.GroupLinkScreen
import app.room2.GroupRoomViewModel
import app.room2.SettingsStatus
import app.settings2.awaitTheYouCards
import chat.bipe.app.BipeApplication
import chat.bipe.app.MainActivity
import chat.bipe.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.gallarel.rustcomponents.sdk.CreateRoomParameters
import org.gallarel.rustcomponents.sdk.Membership
import org.gallarel.rustcomponents.sdk.RoomPreset
import org.gallarel.rustcomponents.sdk.RoomVisibility
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.server.AccountServer
import standin.server.AccountServerRule
import standin.server.showInActivity
import standin.server.signedInSession

/**
 * Links that the signed-in home opens (DeepLinks, read by DeepLinkHost): a group's invite link, made on the group's link page
 * and joined by opening it; a room link from outside; "open chat" on the invites sheet.
 */
@RunWith(RobolectricTestRunner::class)
class GroupLinkTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val api by lazy { AccountApi("https://api.messenger.example") }

    @Test
    fun theAdminMakesALinkOnTheGroupsLinkPage() {
        val owner = runBlocking { signedInSession(api, "gil@example.org") }
        val roomId = runBlocking {
            owner.client.createRoom(CreateRoomParameters(name = "Clube", isEncrypted = false, isDirect = false, visibility = RoomVisibility.Private, preset = RoomPreset.PRIVATE_CHAT))
        }
        showInActivity { GroupLinkScreen(owner, roomId) {} }
        val create = app.getString(R.string.bipe_group_link_create)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(create).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(create).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_group_link_copy)).fetchSemanticsNodes().isNotEmpty() }
        // Copy puts the link's share text, which names the group, on the clipboard (ShareOrCopyAction).
        rule.onNodeWithText(app.getString(R.string.bipe_group_link_copy)).performClick()
        val copied = app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()
        // Joining through a link: aGroupLinkOpenedFromOutsideShowsTheGroupAndJoinsIt.
        assertTrue(copied, copied.contains("Clube") && copied.contains("https://chatapp.example/g/"))
        assertEquals(1, runBlocking { AppUtils.getGroupLinks(api, roomId, owner.accessToken()!!) }.size)
    }

    /** Signs [email] up on the account server and in to the app, as its only account. */
    private fun signedInToTheApp(email: String): AccountSession = runBlocking {
        val request = BipeSignupRequest(email = email, pin = "2580", displayName = email, termsVersion = api.getSignupConfig().termsVersion)
        val signup = api.executeRequest("POST", listOf("v1", "signup"), AccountApi.encodeBody(BipeSignupRequest.serializer(), request), deserializer = BipeSignupResponse.serializer())
        val bipe = app as BipeApplication
        bipe.matrixClient.login(DevAccount(signup.userId, signup.password!!))
        bipe.matrixClient.accounts.value.single()
    }

    @Test
    fun aGroupLinkOpenedFromOutsideShowsTheGroupAndJoinsIt() {
        val owner = runBlocking { signedInSession(api, "rui@example.org") }
        val roomId = runBlocking {
            owner.client.createRoom(CreateRoomParameters(name = "Coral", isEncrypted = false, isDirect = false, visibility = RoomVisibility.Private, preset = RoomPreset.PRIVATE_CHAT))
        }
        val link = GroupRoomViewModel(app, owner, roomId, CoroutineScope(Dispatchers.Default)).apply { inviteUser() }.stateFlow
        rule.waitUntil(30_000) { link.value.phase == SettingsStatus.ACTIVE }
        // Bia signs up and in to the app, then opens the link from outside.
        val guest = signedInToTheApp("bia@example.org").client
        val join = app.getString(R.string.bipe_app_room_link_join)
        // The group's preview is answered once the sheet shows loading. An answer that came while the sheet's window first
        // composed was lost: the test's composition resumes the load on the IO thread (the app resumes it on the main one), and
        // its change, sent before the window read the status, left the sheet "Opening the link…" (seen in whole-suite runs).
        AccountServer.holdingAnswers {
            Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link.value.url))).setup()
            rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_room_link_opening)).fetchSemanticsNodes().isNotEmpty() }
        }
        rule.waitUntil(30_000) { rule.onAllNodesWithText(join).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Coral").assertExists()
        rule.onNodeWithText(join).performClick()
        awaitOnMainLooper("the join") { guest.getRoom(roomId)?.membership() == Membership.JOINED }
        // The joined group opens in place of the home.
        rule.waitUntil(30_000) { rule.onAllNodesWithText(join).fetchSemanticsNodes().isEmpty() && rule.onAllNodesWithTag("signed-in").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun openChatOnTheInvitesSheetOpensTheDirectChat() {
        val ana = signedInToTheApp("ana@example.org")
        val bia = runBlocking { signedInSession(api, "bia@example.org") }
        runBlocking {
            val invite = AppUtils.createInvite(api, api.signIn(ana))
            AppUtils.acceptInvite(api, invite.id, "Bia", api.signIn(ana))
            api.acceptInvite(api.signIn(bia), invite.id)
        }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val you = app.getString(R.string.bipe_tab_you)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(you).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(you).performClick()
        rule.awaitTheYouCards()
        val invite = app.getString(R.string.bipe_contacts_invite)
        // The You screen's list may have put the row below the fold.
        rule.waitUntil(30_000) { rule.onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(hasText(invite))
        rule.onNodeWithText(invite).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Bia").fetchSemanticsNodes().isNotEmpty() }
        // The used invite's row: the button without text beside its name.
        rule.onNode(hasClickAction() and hasAnySibling(hasText("Bia")) and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)).performClick()
        // The sheet closes and the direct chat with Bia opens in place of the home.
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("signed-in").fetchSemanticsNodes().isEmpty() && rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aRoomLinkOpenedFromOutsidePreviewsTheRoomAndJoinsIt() {
        val lia = signedInToTheApp("lia@example.org")
        val roomId = runBlocking {
            val zoe = ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login("zoe", "secret", null, null) }
            zoe.createRoom(CreateRoomParameters(name = "Praça", isEncrypted = false, visibility = RoomVisibility.Public, preset = RoomPreset.PUBLIC_CHAT))
        }
        Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("https://matrix.to/#/$roomId"))).setup()
        val join = app.getString(R.string.bipe_app_room_link_join)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(join).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Praça").assertExists()
        // Zoe alone is in the room, and the preview's count reads right for one.
        rule.onNodeWithText("Members: 1").assertExists()
        rule.onNodeWithText(join).performClick()
        awaitOnMainLooper("the join") { lia.client.getRoom(roomId)?.membership() == Membership.JOINED }
        // The joined room opens in place of the home.
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("room-link-open").fetchSemanticsNodes().isEmpty() && rule.onAllNodesWithTag("signed-in").fetchSemanticsNodes().isEmpty() }
    }
}
