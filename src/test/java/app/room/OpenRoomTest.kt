/*
 * Runs the full app activity against the account server and the homeserver to check the home's
 * chats: opening, muting and leaving groups, accepting chat requests and group invites, the
 * messaging settings page reached from the requests list, re-inviting a partner who left,
 * undecryptable history, the date chip and sharing from the media viewer. Each test builds its
 * rooms from a second client or from the app's own client before it starts MainActivity. It then
 * drives the Compose UI and confirms each result by reading room state back through the SDK. Every
 * test signs in its own user or uses its own room name.
 */
package app.room

import android.app.DatePickerDialog
import android.content.DialogInterface
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTouchInput
import java.text.DateFormat
import java.util.Date
import org.robolectric.shadows.ShadowDialog
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import chat.bipe.app.BipeApplication
import chat.bipe.app.MainActivity
import chat.bipe.app.R
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.CreateRoomParameters
import org.gallarel.rustcomponents.sdk.LatestEventValue
import org.gallarel.rustcomponents.sdk.Membership
import org.gallarel.rustcomponents.sdk.RoomNotificationMode
import org.gallarel.rustcomponents.sdk.MembershipState
import org.gallarel.rustcomponents.sdk.ClientBuilder
import app.api.model.AccountApi
import app.matrix.DevAccount
import app.intent.AppUtils
import app.settings.PeopleTab
import standin.server.signUp
import org.gallarel.rustcomponents.sdk.MsgLikeKind
import org.gallarel.rustcomponents.sdk.RoomPreset
import org.gallarel.rustcomponents.sdk.RoomVisibility
import org.gallarel.rustcomponents.sdk.TimelineItemContent
import org.gallarel.rustcomponents.sdk.ImageInfo
import org.gallarel.rustcomponents.sdk.UploadParameters
import org.gallarel.rustcomponents.sdk.UploadSource
import org.gallarel.rustcomponents.sdk.messageEventContentFromMarkdown
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.AccountServerRule

/** The home's chats: a group opened from the list shows its message, sends one and opens its details, and its date chip jumps to a day; a chat request and a group invite are accepted; the requests' footer opens who can message you. */
@RunWith(RobolectricTestRunner::class)
// A phone's height: the groups tab shows a banner, the new-group row and the invite above the bottom tabs.
@Config(application = BipeApplication::class, qualifiers = "w411dp-h891dp")
class OpenRoomTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    /**
     * A getter and not a stored value, so each access reads the current application context.
     */
    private val app: BipeApplication get() = ApplicationProvider.getApplicationContext()

    /** [user] (each test's own: the stand-in keeps rooms for the whole run) signs in to the app; Zoe, on her own client, makes a room for him with [parameters]. */
    @Test
    fun aGroupOpensFromTheChatListShowsItsMessageSendsOneAndOpensItsDetails() {
        // The pair gives the other user's client and the room id, and the user passed in is used
        // by this test only.
        val (zoe, roomId) = app.zoesGroupJoinedBy("@teo:matrix.test.example")
        // The message is sent before the app starts, so the room already holds it when the app
        // first loads the group.
        runBlocking { zoe.getRoom(roomId)!!.timeline().send(messageEventContentFromMarkdown("bom dia")) }
        openTheGroupsTab("Obra")
        rule.onNodeWithText("Obra").performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText("bom dia").fetchSemanticsNodes().isNotEmpty() }

        // onNode fails unless exactly one node matches, so the composer must be the only node with
        // a set-text action, and the send button is waited for after typing.
        rule.onNode(hasSetTextAction()).performTextInput("tudo certo")
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_timeline_send)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_app_timeline_send)).performClick()
        // Zoe's client reads the new message from the homeserver.
        fun latest() = runBlocking { zoe.getRoom(roomId)!!.latestEvent() } as? LatestEventValue.Remote
        rule.waitUntil(30_000) { latest()?.sender == "@teo:matrix.test.example" }
        // The casts fail the test if the latest event is anything other than a plain message.
        val content = latest()!!.content as TimelineItemContent.MsgLike
        assertEquals("tudo certo", (content.content.kind as MsgLikeKind.Message).content.body)

        // The header's second icon, the group menu, leads to the group's details.
        rule.openGroupInfo(app)
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("group-details").fetchSemanticsNodes().isNotEmpty() }
    }

    /** The group's menu mutes the group (Unmute is offered then) and leaves it, back to the home. */
    @Test
    fun theGroupMenuMutesTheGroupAndLeavesIt() {
        // Only the room id is kept, for the SDK checks.
        val (_, roomId) = app.zoesGroupJoinedBy("@tina.mute:matrix.test.example", "Varal")
        openTheGroupsTab("Varal")
        rule.onNodeWithText("Varal").performClick()
        // The menu is matched as a clickable node with neither text nor a content description, and
        // in the open chat the second such node is taken.
        val menu = hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text) and SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription)
        fun openTheMenu() {
            // Waits for at least two such nodes so that index 1 exists, and the index follows the
            // semantics tree order.
            rule.waitUntil(30_000) { rule.onAllNodes(menu).fetchSemanticsNodes().size > 1 }
            rule.onAllNodes(menu)[1].performClick()
        }
        openTheMenu()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_chat_action_mute)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_chat_action_mute)).performClick()
        // single() fails unless exactly one account is signed in, so this client is the one the
        // app uses.
        val client = app.matrixClient.accounts.value.single().client
        // Mute is confirmed through the SDK's room notification settings, not through the menu
        // label.
        rule.waitUntil(30_000) { runBlocking { client.getNotificationSettings().getRoomNotificationSettings(roomId, false, false) }.mode == RoomNotificationMode.MUTE }
        openTheMenu()
        // Reopening the menu and waiting for Unmute shows that the label follows the new mode, and
        // Leave is taken from that same menu.
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_chat_action_unmute)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_chat_action_leave)).performClick()
        // The left membership and the signed-in home tag must hold together, so the wait ends only
        // once the room is left and the home is back.
        rule.waitUntil(30_000) { client.getRoom(roomId)?.membership() == Membership.LEFT && rule.onAllNodesWithTag("signed-in").fetchSemanticsNodes().isNotEmpty() }
    }

    /** Starts the app and opens its groups tab, then waits for the row of [group]. */
    private fun openTheGroupsTab(group: String) {
        // setup() takes the activity through create, start and resume, so the Compose UI is up
        // before the waits below.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val groups = app.getString(R.string.bipe_tab_groups)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(groups).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(groups).performClick()
        // Waiting for the group's name means the room has synced into the list before any click.
        rule.waitUntil(30_000) { rule.onAllNodesWithText(group).fetchSemanticsNodes().isNotEmpty() }
    }

    /** Accepts the one invite shown, then waits for its room to open; gives the user's membership there. */
    private fun acceptTheInvite(roomId: String): Membership {
        rule.onNodeWithText(app.getString(R.string.bipe_app_request_accept)).performClick()
        // The send button stands for the composer of the opened room.
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_timeline_send)).fetchSemanticsNodes().isNotEmpty() }
        // Read right after the room opens, and the caller decides which membership counts as
        // success.
        return runBlocking { app.matrixClient.accounts.value.single().client.getRoom(roomId)!!.roomInfo().membership }
    }

    @Test
    fun anAcceptedChatRequestJoinsAndOpensTheChatWithoutItsRequestCard() {
        // isDirect together with the trusted private chat preset makes this a one-to-one request
        // for the test user.
        val (zoe, roomId) = app.zoeInvites("@gui:matrix.test.example", CreateRoomParameters(name = null, isEncrypted = false, isDirect = true, visibility = RoomVisibility.Private, preset = RoomPreset.TRUSTED_PRIVATE_CHAT, invite = listOf("@gui:matrix.test.example")))
        // Zoe's invite to a group of hers stays open: it is not the chat's request.
        runBlocking { zoe.createRoom(CreateRoomParameters(name = "Obra", isEncrypted = false, visibility = RoomVisibility.Private, preset = RoomPreset.PRIVATE_CHAT, invite = listOf("@gui:matrix.test.example"))) }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Quantity 1, with 1 as the format argument, picks the singular form of the requests row,
        // so the wait needs that row to show exactly one request.
        val row = app.resources.getQuantityString(R.plurals.bipe_chat_requests_row, 1, 1)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(row).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(row).performClick()
        // The request's row says who wants to chat; it opens the chat, whose request card accepts it.
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("row-subtitle-$roomId", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithTag("row-subtitle-$roomId", useUnmergedTree = true).assertTextContains("wants to chat", substring = true)
        rule.onNodeWithTag("row-subtitle-$roomId", useUnmergedTree = true).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_request_accept)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_app_request_accept)).performClick()
        // The joined membership is checked through the SDK, and waitForIdle then lets the chat
        // recompose before its card is expected gone.
        rule.waitUntil(30_000) { runBlocking { app.matrixClient.accounts.value.single().client.getRoom(roomId)!!.roomInfo().membership } == Membership.JOINED }
        rule.waitForIdle()
        // Zero Accept nodes on the opened chat means that its request card went away after
        // joining.
        rule.onAllNodesWithText(app.getString(R.string.bipe_app_request_accept)).assertCountEquals(0)
    }

    @Test
    fun theChatRequestsFooterOpensWhoCanMessageYou() {
        // Rubem's account server holds Contacts (chosen before this start): the footer's page marks it.
        val api = AccountApi("https://api.messenger.example")
        // signUp gives the user id and a password, and both are handed to the invite helper below.
        val rubem = runBlocking { signUp(api, "rubem@example.org", "Rubem") }
        app.zoeInvites(rubem.userId, CreateRoomParameters(name = null, isEncrypted = false, isDirect = true, visibility = RoomVisibility.Private, preset = RoomPreset.TRUSTED_PRIVATE_CHAT, invite = listOf(rubem.userId)), rubem.password!!)
        // single() here means the app already holds exactly one account, and the setting is sent
        // with that account's token before the activity starts.
        runBlocking { AppUtils.sendMessagingSetting(api, PeopleTab.CONTACTS, app.matrixClient.accounts.value.single().accessToken()!!) }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val row = app.resources.getQuantityString(R.plurals.bipe_chat_requests_row, 1, 1)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(row).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(row).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_messaging_title)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_messaging_title)).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("settings-group").fetchSemanticsNodes().isNotEmpty() }
        // assertIsSelected throws while the option is not selected, and runCatching turns that
        // into a condition the wait can poll.
        rule.waitUntil(30_000) { runCatching { rule.onNode(hasText(app.getString(R.string.bipe_messaging_contacts))).assertIsSelected() }.isSuccess }
    }

    @Test
    fun aGroupInviteIsAcceptedFromTheGroupsTab() {
        val (_, roomId) = app.zoeInvites("@noa:matrix.test.example", CreateRoomParameters(name = "Obra", isEncrypted = false, visibility = RoomVisibility.Private, preset = RoomPreset.PRIVATE_CHAT, invite = listOf("@noa:matrix.test.example")))
        openTheGroupsTab("Obra")
        // JOINED shows that tapping Accept in the groups tab reached the server.
        assertEquals(Membership.JOINED, acceptTheInvite(roomId))
    }

    /** A direct chat that the partner leaves while it is open offers, in place of the composer, to invite them again. */
    @Test
    fun aDirectChatThatThePartnerLeftInvitesThemAgain() {
        // Two fresh accounts: the first signs in to the app, and the second signs in to a separate
        // client built below.
        val (iris, joao) = runBlocking { AccountApi("https://api.messenger.example").let { signUp(it, "iris@example.org", "Iris") to signUp(it, "joao@example.org", "Joao") } }
        // A second SDK client logged in on the homeserver acts as the chat partner.
        val peer = runBlocking { ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login(joao.userId, joao.password!!, null, null) } }
        // The app's client joins right after the partner creates the room with the invite, so the
        // user is already joined when the app starts.
        val roomId = runBlocking {
            app.matrixClient.login(DevAccount(iris.userId, iris.password!!))
            peer.createRoom(CreateRoomParameters(name = null, isEncrypted = false, isDirect = true, visibility = RoomVisibility.Private, preset = RoomPreset.TRUSTED_PRIVATE_CHAT, invite = listOf(iris.userId)))
                .also { app.matrixClient.accounts.value.single().client.joinRoomById(it) }
        }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The direct chat is listed under the partner's display name.
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Joao").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Joao").performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_timeline_send)).fetchSemanticsNodes().isNotEmpty() }

        // The partner leaves only after the chat is open, so the screen has to react to a live
        // membership change.
        runBlocking { peer.getRoom(roomId)!!.leave() }
        val again = app.getString(R.string.bipe_action_invite_again)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(again).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(again).performClick()
        val room = runBlocking { app.matrixClient.accounts.value.single().client.getRoom(roomId)!! }
        // The partner's state is read from the app's own room object, and Invite shows that the
        // re-invite reached the server.
        rule.waitUntil(30_000) { runBlocking { room.member(joao.userId) }.membership == MembershipState.Invite }
    }

    /** An encrypted group's message sent before the user joined can't be read here: its bubble says why. */
    @Test
    fun aMessageSentBeforeJoiningAnEncryptedGroupSaysWhyItCantBeRead() {
        // Encryption is on from the room's creation.
        val (zoe, roomId) = app.zoeInvites("@lara:matrix.test.example", CreateRoomParameters(name = "Segredo", isEncrypted = true, visibility = RoomVisibility.Private, preset = RoomPreset.PRIVATE_CHAT, invite = listOf("@lara:matrix.test.example")))
        // Order matters: the first message is sent while the user is only invited and the second
        // after joining, and the test expects only the second one to be readable.
        runBlocking {
            zoe.getRoom(roomId)!!.timeline().send(messageEventContentFromMarkdown("antes"))
            app.matrixClient.accounts.value.single().client.joinRoomById(roomId)
            zoe.getRoom(roomId)!!.timeline().send(messageEventContentFromMarkdown("depois"))
        }
        openTheGroupsTab("Segredo")
        rule.onNodeWithText("Segredo").performClick()
        // Waiting for the later message means the timeline has loaded past the earlier one.
        rule.waitUntil(30_000) { rule.onAllNodesWithText("depois").fetchSemanticsNodes().isNotEmpty() }
        // The explanation sits inside a merged bubble, hence the unmerged tree.
        rule.onNodeWithText(app.getString(R.string.bipe_app_utd_before_joined), useUnmergedTree = true).assertExists()
        rule.onAllNodesWithText("antes").assertCountEquals(0)
    }

    @Test
    fun theDateChipJumpsToTheFirstMessageOfThePickedDay() {
        val (zoe, roomId) = app.zoeInvites("@dina:matrix.test.example", CreateRoomParameters(name = "Datas", isEncrypted = false, visibility = RoomVisibility.Private, preset = RoomPreset.PRIVATE_CHAT, invite = listOf("@dina:matrix.test.example")))
        runBlocking {
            // Joining comes first, so all 40 messages are sent while the user is a member.
            app.matrixClient.accounts.value.single().client.joinRoomById(roomId)
            val timeline = zoe.getRoom(roomId)!!.timeline()
            repeat(40) { timeline.send(messageEventContentFromMarkdown("mensagem $it")) }
        }
        openTheGroupsTab("Datas")
        rule.onNodeWithText("Datas").performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText("mensagem 39").fetchSemanticsNodes().isNotEmpty() }
        // With 40 messages loaded, the first one must be out of view before the jump.
        rule.onAllNodesWithText("mensagem 0").assertCountEquals(0)

        // While a finger drags the timeline, the chip names the day in view; its tap opens the date picker.
        rule.onRoot().performTouchInput { down(center); repeat(5) { moveBy(Offset(0f, 40f)) } }
        // Every message was sent today, so today's date in the locale's MEDIUM format is the
        // chip's expected text.
        val today = DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date())
        rule.waitUntil(30_000) { rule.onAllNodesWithText(today).fetchSemanticsNodes().isNotEmpty() }
        // The chip is tapped through its semantics OnClick action while the drag pointer is still
        // down, not with a touch tap.
        rule.onNodeWithText(today).performSemanticsAction(SemanticsActions.OnClick)
        rule.onRoot().performTouchInput { up() }
        // ShadowDialog records the latest dialog shown, and the wait ends once that dialog is a
        // DatePickerDialog.
        rule.waitUntil(30_000) { ShadowDialog.getLatestDialog() is DatePickerDialog }
        // The picker opens on the chip's day; its OK brings that day's first message into view.
        (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The first message appearing means the timeline moved to the start of the picked day.
        rule.waitUntil(30_000) { rule.onAllNodesWithText("mensagem 0").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aPictureOpenedInTheViewerIsSharedAsItsFile() {
        // Only the room id is kept, and the app's own client sends the image.
        val (_, roomId) = app.zoesGroupJoinedBy("@lia:matrix.test.example", "Fotos")
        val file = java.io.File(app.cacheDir, "obra.png")
        // Writes an 8 by 8 ARGB bitmap as a PNG into the cache folder, where PNG ignores the
        // quality value of 100.
        file.outputStream().use { android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        // Width, height, MIME type and size describe the file just written, and its length is what
        // the last assertion compares.
        val info = ImageInfo(8u, 8u, "image/png", file.length().toULong(), null, null, null, false)
        // The image is uploaded through the timeline before the app opens the room.
        runBlocking { app.matrixClient.accounts.value.single().client.getRoom(roomId)!!.timeline().sendImage(UploadParameters(UploadSource.File(file.path), null, null, null, null, null), null, info) }
        openTheGroupsTab("Fotos")
        rule.onNodeWithText("Fotos").performClick()
        // The media node is tagged inside a merged bubble, hence the unmerged tree.
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("timeline-media", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithTag("timeline-media", useUnmergedTree = true).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("media-viewer").fetchSemanticsNodes().isNotEmpty() }

        // Share offers the picture's file, fetched from the homeserver, to the apps that take one.
        // FileProvider keeps each authority's roots for the process; an earlier test's cache folder is not this one's.
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        rule.onNodeWithContentDescription(app.getString(R.string.bipe_app_share)).performClick()
        // The shadow application records the activity intents started, which the checks below
        // read.
        val started = org.robolectric.Shadows.shadowOf(app)
        // peekNextStartedActivity leaves the intent queued, and the next line takes it.
        rule.waitUntil(30_000) { started.peekNextStartedActivity()?.action == android.content.Intent.ACTION_CHOOSER }
        // The chooser carries the SEND intent in EXTRA_INTENT.
        val send = started.nextStartedActivity.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!
        assertEquals("image/png", send.type)
        val shared = send.getParcelableExtra<android.net.Uri>(android.content.Intent.EXTRA_STREAM)!!
        // The bytes read through the content resolver must match the uploaded file's length, which
        // shows the whole picture was shared.
        assertEquals(file.length(), app.contentResolver.openInputStream(shared)!!.use { it.readBytes() }.size.toLong())
    }
}
