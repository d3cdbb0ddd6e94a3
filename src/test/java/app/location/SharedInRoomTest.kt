/*
 * Shows, through the full app UI, how the room renders content sent by another member: a sticker,
 * a pinned place named "Cristo", and a live location share. The other member's client sends all
 * three before MainActivity starts. Then, while the room is open, it sends one live fix and stops
 * the share, and the test waits for each change on screen. Finally, tapping the pinned place opens
 * it full screen.
 */
package app.location

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.room.zoesGroupJoinedBy
import chat.bipe.app.BipeApplication
import chat.bipe.app.MainActivity
import chat.bipe.app.R
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.AssetType
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.AccountServerRule

/** A peer's sticker, pinned place and live share show in the room: the share moves with its fixes and shows its end; a tapped place opens full screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class, qualifiers = "w411dp-h891dp")
class SharedInRoomTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    @Test
    fun aPeersStickerPlaceAndLiveShareShowInTheRoom() {
        val app = ApplicationProvider.getApplicationContext<BipeApplication>()
        // Returns the other member's client and the id of the group that the given user has
        // joined, listed below as "Obra".
        val (zoe, roomId) = app.zoesGroupJoinedBy("@caua.praia:matrix.test.example")
        val room = zoe.getRoom(roomId)!!
        runBlocking {
            // A raw m.sticker event with an mxc URL and image info, which the room shows under its
            // sticker content description.
            room.sendRaw("m.sticker", """{"body":"onda","url":"mxc://matrix.test.example/onda","info":{"w":256,"h":256,"mimetype":"image/png"}}""")
            room.timeline().sendLocation("Location: geo:-22.9519,-43.2105", "geo:-22.9519,-43.2105;u=6", "Cristo", null, AssetType.PIN, null)
            // Started with no fix sent, so the room first shows the share as waiting.
            room.startLiveLocationShare(900_000UL)
        }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val groups = app.getString(R.string.bipe_tab_groups)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(groups).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(groups).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Obra").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Obra").performClick()
        // The place's name appearing marks the timeline as loaded, so the sticker and the waiting
        // share can be asserted at once.
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Cristo").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription(app.getString(R.string.bipe_app_media_sticker)).assertExists()
        rule.onNodeWithText(app.getString(R.string.bipe_app_location_live_waiting)).assertExists()
        // A fix moves the share onto the map; its end shows.
        runBlocking { room.sendLiveLocation("geo:-22.9711,-43.1822;u=10") }
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_location_live_waiting)).fetchSemanticsNodes().isEmpty() }
        runBlocking { room.stopLiveLocationShare() }
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_location_live_ended)).fetchSemanticsNodes().isNotEmpty() }
        // The pinned place's map is found by its content description and opens full screen when
        // tapped.
        rule.onNodeWithContentDescription(app.getString(R.string.bipe_app_location_pinned)).performClick()
        // Full screen, over the room: the place's name once more.
        rule.waitUntil(30_000) { rule.onAllNodesWithText("Cristo").fetchSemanticsNodes().size == 2 }
    }
}
