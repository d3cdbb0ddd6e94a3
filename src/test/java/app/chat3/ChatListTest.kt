package app.chat3

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import app.agenda.WorkNotesRoomCache
import app.matrix.DevAccount
import app.room.zoeInvites
import app.room.zoesGroupJoinedBy
import chat.bipe.app.BipeApplication
import chat.bipe.app.MainActivity
import chat.bipe.app.R
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.gallarel.rustcomponents.sdk.CreateRoomParameters
import org.gallarel.rustcomponents.sdk.RoomPreset
import org.gallarel.rustcomponents.sdk.RoomVisibility
import org.gallarel.rustcomponents.sdk.messageEventContentFromMarkdown
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.AccountServerRule

/** The first commit's chat list, from MainActivity: a group's row actions (favourite, read, archive), its filter, its filter and the mural. */
@RunWith(RobolectricTestRunner::class)
// A phone's height, so that the mural shows under the banner, the filters and the favourites.
@Config(application = BipeApplication::class, qualifiers = "w411dp-h891dp")
class ChatListTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    private val app: BipeApplication get() = ApplicationProvider.getApplicationContext()

    private fun waitFor(text: String) = rule.waitUntil(30_000) { rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    /** The archive's tag is written from the main thread's queue, which runs here when idled. */
    private fun settled(done: () -> Boolean) = rule.waitUntil(30_000) { shadowOf(Looper.getMainLooper()).idle(); done() }

    /** A press that the list's late rows or banners moved away from its row is lost: it is made again until the menu shows. */
    private fun rowAction(room: String, action: Int) {
        val shown = { rule.onAllNodesWithText(app.getString(action)).fetchSemanticsNodes().isNotEmpty() }
        rule.waitUntil(30_000) {
            rule.onAllNodesWithText(room, substring = true)[0].performTouchInput { longClick() }
            runCatching { rule.waitUntil(5_000, shown) }.isSuccess
        }
        rule.onNodeWithText(app.getString(action)).performClick()
    }

    @Test
    fun aGroupIsMadeAFavouriteMarkedReadArchivedAndShownOnTheMural() {
        val roomId = runBlocking {
            app.matrixClient.login(DevAccount("@nina.lista:matrix.test.example", "secret"))
            val zoe = ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login("zoe", "secret", null, null) }
            val roomId = zoe.createRoom(CreateRoomParameters(name = "Pomar", isEncrypted = false, visibility = RoomVisibility.Private, preset = RoomPreset.PRIVATE_CHAT, invite = listOf("@nina.lista:matrix.test.example")))
            app.matrixClient.accounts.value.single().client.joinRoomById(roomId)
            zoe.getRoom(roomId)!!.timeline().send(messageEventContentFromMarkdown("colheita amanhã"))
            roomId
        }
        val room = { runBlocking { app.matrixClient.accounts.value.single().client.getRoom(roomId)!!.roomInfo() } }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor(app.getString(R.string.bipe_tab_groups))
        rule.onNodeWithText(app.getString(R.string.bipe_tab_groups)).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("unread-mark", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }

        rowAction("Pomar", R.string.bipe_chat_action_favourite)
        rule.waitUntil(30_000) { room().isFavourite && rule.onAllNodesWithTag("favourites").fetchSemanticsNodes().isNotEmpty() }
        rowAction("Pomar", R.string.bipe_app_notification_mark_read)
        rule.waitUntil(30_000) { room().numUnreadMessages == 0UL }

        // The unread filter leaves the group out once it is read.
        rule.onNodeWithText(app.getString(R.string.bipe_chat_filter_unread)).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText("colheita amanhã", substring = true).fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_chat_filter_all)).performClick()

        // The mural, from the menu, shows the group as a card.
        rule.onNodeWithTag("chat-list-menu").performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_chat_mural_title)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_chat_mural_title)).performClick()
        waitFor(app.getString(R.string.bipe_chat_mural_view_list))
        rule.onAllNodesWithText(app.getString(R.string.bipe_chat_mural_view_list))[0].performClick()

        // Archived, it leaves the list for the archive, where its menu brings it back.
        rowAction("colheita amanhã", R.string.bipe_chat_action_archive)
        settled { room().isLowPriority && rule.onAllNodesWithText("colheita amanhã", substring = true).fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_settings_row_archive)).performClick()
        waitFor("colheita amanhã")
        rowAction("colheita amanhã", R.string.bipe_chat_action_unarchive)
        settled { !room().isLowPriority }
    }

    /** A direct chat with Zoe, whose name is her handle's localpart, is named "@zoe"; with read receipts off, marked read from its row, it is read privately (Zoe sees no receipt); muted from its row, it shows the mark and offers to unmute. */
    @Test
    fun aDirectChatIsNamedByThePeersHandleAndIsMarkedReadAndMutedFromItsRow() {
        // The privacy page's switch keeps the flag here.
        app.getSharedPreferences("bipe_settings", Context.MODE_PRIVATE).edit().putBoolean("read_receipts", false).commit()
        val (zoe, roomId) = app.zoeInvites("@lia.muda:matrix.test.example", CreateRoomParameters(name = null, isEncrypted = false, isDirect = true, visibility = RoomVisibility.Private, preset = RoomPreset.TRUSTED_PRIVATE_CHAT, invite = listOf("@lia.muda:matrix.test.example")))
        runBlocking {
            app.matrixClient.accounts.value.single().client.joinRoomById(roomId)
            zoe.getRoom(roomId)!!.timeline().send(messageEventContentFromMarkdown("oi lia"))
        }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor("oi lia")
        rule.onNodeWithText("@zoe").assertExists()
        rowAction("@zoe", R.string.bipe_app_notification_mark_read)
        val lias = app.matrixClient.accounts.value.single().client.getRoom(roomId)!!
        rule.waitUntil(30_000) { runBlocking { lias.roomInfo() }.numUnreadMessages == 0UL }
        val zoes = runBlocking { zoe.getRoom(roomId)!!.timeline() }
        assertTrue(runBlocking { zoes.getEventTimelineItemByEventId(zoes.latestEventId()!!) }.readReceipts.isEmpty())
        rowAction("@zoe", R.string.bipe_chat_action_mute)
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("muted-mark", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodesWithText("@zoe")[0].performTouchInput { longClick() }
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_chat_action_unmute)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_chat_action_unmute)).assertExists()
    }

    /** A group's row names who has no name but a handle by it, as a direct chat's row does: Rafa joining, then Zoe's message. */
    @Test
    fun aGroupsPreviewNamesMembersWithNoNameByTheirHandle() {
        val (zoe, roomId) = app.zoesGroupJoinedBy("@ivo.revista:matrix.test.example")
        runBlocking {
            val rafa = ClientBuilder().homeserverUrl("https://matrix.test.example").build().apply { login("rafa", "secret", null, null) }
            zoe.getRoom(roomId)!!.inviteUserById("@rafa:matrix.test.example")
            rafa.joinRoomById(roomId)
        }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor(app.getString(R.string.bipe_tab_groups))
        rule.onNodeWithText(app.getString(R.string.bipe_tab_groups)).performClick()
        waitFor(app.getString(R.string.bipe_group_state_event_room_join, "@rafa"))
        runBlocking { zoe.getRoom(roomId)!!.timeline().send(messageEventContentFromMarkdown("eu levo revistas")) }
        waitFor("@zoe: eu levo revistas")
    }

    /** A word from a message finds its chat in the home's search (the first commit's SearchController over the homeserver's search), and the chat opens from there. */
    @Test
    fun aWordFromAMessageFindsItsChatInTheSearch() {
        val (zoe, roomId) = app.zoesGroupJoinedBy("@rui.busca:matrix.test.example")
        runBlocking { zoe.getRoom(roomId)!!.timeline().send(messageEventContentFromMarkdown("a colheita foi boa")) }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor(app.getString(R.string.bipe_tab_groups))
        rule.onNodeWithTag("open-search", useUnmergedTree = true).performClick()
        rule.waitUntil(30_000) { rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size == 1 }
        rule.onNode(hasSetTextAction()).performTextInput("colh")
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Obra").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Obra").performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_timeline_send)).fetchSemanticsNodes().isNotEmpty() }
    }

    /** A chat's work notes, kept in a room of their own, stay out of the chat list that shows the chat. */
    @Test
    fun aChatsNotesRoomStaysOutOfTheChatList() {
        val (zoe, roomId) = app.zoesGroupJoinedBy("@rui.notas:matrix.test.example")
        runBlocking {
            val session = app.matrixClient.accounts.value.single()
            zoe.getRoom(roomId)!!.timeline().send(messageEventContentFromMarkdown("regar às sete"))
            val notes = WorkNotesRoomCache().notesRoom(session, roomId, create = true)!!
            session.client.getRoom(notes)!!.timeline().send(messageEventContentFromMarkdown("trazer sementes"))
        }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor(app.getString(R.string.bipe_tab_groups))
        rule.onNodeWithText(app.getString(R.string.bipe_tab_groups)).performClick()
        waitFor("regar às sete")
        // Both rooms were there before the list was first built, so a notes row would show by now.
        rule.onAllNodesWithText("trazer sementes", substring = true).assertCountEquals(0)
    }

    /** On the favourites, a chat dragged after a long press onto the next takes its place; the order is kept in the account's data. */
    @Test
    fun aFavouriteDraggedOntoAnotherTakesItsPlace() {
        val user = "@eva.ordem:matrix.test.example"
        val (zoe, alfa) = app.zoesGroupJoinedBy(user, "Alfa")
        val client = app.matrixClient.accounts.value.single().client
        val ids = runBlocking {
            val beta = zoe.createRoom(CreateRoomParameters(name = "Beta", isEncrypted = false, visibility = RoomVisibility.Private, preset = RoomPreset.PRIVATE_CHAT, invite = listOf(user)))
            client.joinRoomById(beta)
            listOf(alfa, beta).onEach { client.getRoom(it)!!.setIsFavourite(true, null) }
        }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor(app.getString(R.string.bipe_tab_groups))
        rule.onNodeWithText(app.getString(R.string.bipe_tab_groups)).performClick()
        val favourite = { name: String -> hasText(name) and hasAnyAncestor(hasTestTag("favourites")) }
        rule.waitUntil(30_000) { listOf("Alfa", "Beta").all { rule.onAllNodes(favourite(it)).fetchSemanticsNodes().isNotEmpty() } }
        val x = { name: String -> rule.onNode(favourite(name)).fetchSemanticsNode().boundsInRoot.center.x }
        val (left, right) = listOf("Alfa", "Beta").sortedBy(x)
        val step = (x(right) - x(left)) / 2
        rule.onNode(favourite(left)).performTouchInput {
            down(center)
            advanceEventTime(viewConfiguration.longPressTimeoutMillis + 100)
            repeat(2) { moveBy(Offset(step, 0f)) }
            up()
        }
        val moved = listOf(right, left).map { ids[listOf("Alfa", "Beta").indexOf(it)] }
        rule.waitUntil(30_000) { runBlocking { client.accountData("chat.bipe.favourites_order") }.orEmpty().contains(moved.joinToString("\",\"")) }
        rule.waitUntil(30_000) { x(right) < x(left) }
    }
}
