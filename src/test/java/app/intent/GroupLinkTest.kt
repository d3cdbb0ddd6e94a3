package app.intent

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.api.model.AccountApi
import app.room2.GroupLinkScreen
import chat.bipe.app.R
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.CreateRoomParameters
import org.gallarel.rustcomponents.sdk.Membership
import org.gallarel.rustcomponents.sdk.RoomPreset
import org.gallarel.rustcomponents.sdk.RoomVisibility
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.AccountServerRule
import standin.server.showInActivity
import standin.server.signedInSession

/** A group's invite link: its admin makes one on the group's link page, and another account joins the group through it. */
@RunWith(RobolectricTestRunner::class)
class GroupLinkTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val api by lazy { AccountApi("https://api.messenger.example") }

    @Test
    fun theAdminMakesALinkAndAnotherAccountJoinsThroughIt() {
        val (owner, guest) = runBlocking { signedInSession(api, "gil@example.org") to signedInSession(api, "lia@example.org") }
        val roomId = runBlocking {
            owner.client.createRoom(CreateRoomParameters(name = "Clube", isEncrypted = false, isDirect = false, visibility = RoomVisibility.Private, preset = RoomPreset.PRIVATE_CHAT))
        }
        showInActivity { GroupLinkScreen(owner, roomId) {} }
        val create = app.getString(R.string.bipe_group_link_create)
        rule.waitUntil(20_000) { rule.onAllNodesWithText(create).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(create).performClick()
        rule.waitUntil(20_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_group_link_copy)).fetchSemanticsNodes().isNotEmpty() }
        val link = runBlocking { AppUtils.getGroupLinks(api, roomId, owner.accessToken()!!) }.single()
        assertEquals(roomId, runBlocking { AppUtils.joinGroupLink(api, link.id, guest.accessToken()!!) })
        assertEquals(Membership.JOINED, guest.client.getRoom(roomId)!!.membership())
    }
}
