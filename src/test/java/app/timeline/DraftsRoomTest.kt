package app.timeline

import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.room.zoesGroupJoinedBy
import chat.bipe.app.BipeApplication
import chat.bipe.app.R
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.robolectric.annotation.Config
import androidx.test.core.app.ApplicationProvider
import app.room.openGroupFromTheHome
import app.api.model.AccountApi
import app.awaitOnMainLooper
import app.settings2.DeviceSync
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.EventOrTransactionId
import org.gallarel.rustcomponents.sdk.TimelineDiff
import org.gallarel.rustcomponents.sdk.CreateRoomParameters
import org.gallarel.rustcomponents.sdk.LatestEventValue
import org.gallarel.rustcomponents.sdk.MsgLikeKind
import org.gallarel.rustcomponents.sdk.RoomPreset
import org.gallarel.rustcomponents.sdk.RoomVisibility
import org.gallarel.rustcomponents.sdk.TimelineItemContent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.server.AccountServerRule
import standin.server.signedInSession

/** The drafts room: a linked device's notice makes it (DeviceSync), the drafts manager follows it, and a draft kept there is sent into its room. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class, qualifiers = "w411dp-h891dp")
class DraftsRoomTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    /** With no other session, the app makes the drafts room; a draft that the account's web client keeps there shows above the group's composer, whose send sends it into the group and takes it away. */
    @Test
    fun aDraftKeptOnTheWebShowsInItsGroupAndIsSentFromThere() {
        val app = ApplicationProvider.getApplicationContext<BipeApplication>()
        val (zoe, roomId) = app.zoesGroupJoinedBy("@lia:matrix.test.example")
        val session = app.matrixClient.accounts.value.single()
        // The app's start makes the account's drafts room (this phone's entry in it) with no other session.
        rule.openGroupFromTheHome(app, "Obra")
        rule.waitUntil(30_000) { DraftManager.state.value.userId == session.userId }
        val draftsRoomId = runBlocking { DraftManager.loadDraft(app, session) }!!
        val web = runBlocking { ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login("lia", "secret", null, null) } }
        runBlocking {
            web.getRoom(draftsRoomId)!!.sendRaw("m.room.message", """{"msgtype":"m.text","body":"bom dia","chat.bipe.draft":{"room_id":"$roomId","room_name":"Obra","client":"web"}}""")
        }
        val kept = app.getString(R.string.bipe_app_drafts_banner, "web")
        rule.waitUntil(30_000) { rule.onAllNodesWithText(kept).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("bom dia").assertExists()

        // The draft's send comes before the composer's.
        rule.onAllNodesWithText(app.getString(R.string.bipe_app_timeline_send)).onFirst().performClick()
        rule.waitUntil(30_000) { body(runBlocking { zoe.getRoom(roomId)!!.latestEvent() }) == "bom dia" }
        rule.waitUntil(30_000) { rule.onAllNodesWithText(kept).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun aLinkedDevicesNoticeMakesTheDraftsRoomWhoseDraftIsSentIntoItsRoom() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val session = runBlocking { signedInSession(AccountApi("https://api.messenger.example"), "rui@example.org") }
        runBlocking { DeviceSync.recordLinkedDevice(context, session) }
        awaitOnMainLooper("the drafts room followed") { DraftManager.state.value.userId == session.userId }
        val draftsRoomId = runBlocking { DraftManager.loadDraft(context, session) }!!
        assertTrue(DraftManager.isDraftForRoom(draftsRoomId, session.userId))
        val draftsRoom = runBlocking { session.client.getRoom(draftsRoomId)!! }
        assertEquals(context.getString(chat.bipe.app.R.string.bipe_app_drafts_title), draftsRoom.displayName())
        // This phone's notice is there, and the device list takes it with the homeserver's devices.
        assertTrue(body(runBlocking { draftsRoom.latestEvent() })!!.isNotEmpty())
        assertEquals(listOf(session.client.deviceId()), runBlocking { DeviceSync.loadDeviceList(session) }!!.rows.map { (it as app.devices.DeviceRow).deviceId })

        // A draft kept in the drafts room goes into its room, and leaves the drafts room.
        val roomId = runBlocking {
            session.client.createRoom(CreateRoomParameters(name = "Obra", isEncrypted = false, visibility = RoomVisibility.Private, preset = RoomPreset.PRIVATE_CHAT))
        }
        runBlocking { draftsRoom.sendRaw("m.room.message", """{"msgtype":"m.text","body":"bom dia"}""") }
        val timeline = runBlocking { draftsRoom.timeline() }
        val updates = Channel<List<TimelineDiff>>(Channel.UNLIMITED)
        runBlocking { timeline.addListener(app.notifications.TimelineDiffListener(updates)) }
        val items = runBlocking { updates.receive() }.flatMap { (it as? TimelineDiff.Append)?.values ?: (it as TimelineDiff.Reset).values }
        val eventId = (items.last().asEvent()!!.eventOrTransactionId as EventOrTransactionId.EventId).eventId
        val draft = Draft(eventId, roomId, "Obra", "bom dia", null, null, "web", 0L)
        runBlocking { SendTimelineMessage(context, session, draft, timeline)() }
        assertEquals("bom dia", body(runBlocking { session.client.getRoom(roomId)!!.latestEvent() }))
        assertNotEquals("bom dia", body(runBlocking { draftsRoom.latestEvent() }))
    }

    private fun body(event: LatestEventValue) =
        (((event as? LatestEventValue.Remote)?.content as? TimelineItemContent.MsgLike)?.content?.kind as? MsgLikeKind.Message)?.content?.body
}
