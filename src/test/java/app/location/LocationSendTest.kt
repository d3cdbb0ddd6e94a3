/*
 * Exercises sending a location from a group room through the full app UI on Robolectric.
 * openTheGroup signs the user into the app, has a second client create an unencrypted private
 * group that invites them, joins it, and navigates to the room. openLocation then opens the
 * location page from the composer's "+" menu. One test sends a simulated GPS fix, then starts a
 * 15-minute live share and stops it from the room's banner. The other sends before any fix arrives
 * and expects a pinned place. Both need the location permission granted before the activity
 * starts.
 */
package app.location

import android.Manifest
import android.location.Location
import android.location.LocationManager
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.performScrollToIndex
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
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.AccountServerRule

/** From a group's screen: the "+" sends the own position, then starts a live share that the room's banner stops. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class)
class LocationSendTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    /**
     * A getter, so each use reads the application of the current test's Robolectric environment.
     */
    private val app get() = ApplicationProvider.getApplicationContext<BipeApplication>()

    /** Signs [user] in to the app, with leave to read the position, and opens the group [name] that [peer] makes and asks it to; returns the group's id. */
    private fun openTheGroup(user: String, peer: String, name: String): String {
        // Granted up front, so the location page has fine-location access when it opens.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val roomId = runBlocking {
            app.matrixClient.login(DevAccount("@$user:matrix.test.example", "secret"))
            // A second client on the same homeserver creates the group with the user invited, so
            // the app's account only has to join it.
            val zoe = ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login(peer, "secret", null, null) }
            val roomId = zoe.createRoom(CreateRoomParameters(name = name, isEncrypted = false, visibility = RoomVisibility.Private, preset = RoomPreset.PRIVATE_CHAT, invite = listOf("@$user:matrix.test.example")))
            // The app's one signed-in account joins by id. single() throws if login left more or
            // fewer than one account.
            app.matrixClient.accounts.value.single().client.joinRoomById(roomId)
            roomId
        }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val groups = app.getString(R.string.bipe_tab_groups)
        rule.waitUntil(30_000) { rule.onAllNodesWithText(groups).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(groups).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(name).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(name).performClick()
        // The composer's "+" appearing marks the room as open and ready for openLocation.
        rule.waitUntil(30_000) { rule.onAllNodesWithText("+").fetchSemanticsNodes().isNotEmpty() }
        return roomId
    }

    /** Opens the location page from the composer's attachments. */
    private fun openLocation() {
        rule.onNodeWithText("+").performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_attach_location)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_app_attach_location)).performClick()
        // The page is recognised by its "location-send" tag. The first test later waits for that
        // tag to vanish as the sign that sending closed the page.
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("location-send").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aGroupGetsThePositionAndALiveShareThatItsBannerStops() {
        val roomId = openTheGroup("mia", "zoe", "Trilha")
        openLocation()
        // The shadow LocationManager lets the test enable GPS and push a fix that the open
        // location page can receive.
        val gps = shadowOf(app.getSystemService(LocationManager::class.java))
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        gps.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = -23.5; longitude = -46.6; accuracy = 8f })
        // Sent as pinned while a fix is present, yet the wait below expects the current-position
        // description, not the pinned one.
        rule.onNodeWithText(app.getString(R.string.bipe_app_location_pinned)).performClick()
        // The place shows on its map in the room (RoomScreenParts), not as its geo: text.
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("location-send").fetchSemanticsNodes().isEmpty() && rule.onAllNodesWithContentDescription(app.getString(R.string.bipe_app_location_current)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("geo:", substring = true).assertDoesNotExist()

        openLocation()
        rule.onNodeWithText(app.getString(R.string.bipe_app_location_live_title)).performClick()
        // The duration option is found by its formatted label with "15" filled in.
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_location_live_minutes, "15")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_app_location_live_minutes, "15")).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("live-location-banner").fetchSemanticsNodes().isNotEmpty() }
        // The share shows as the room's newest item.
        rule.onNode(hasScrollToIndexAction()).performScrollToIndex(0)
        rule.waitUntil(30_000) { rule.onAllNodesWithContentDescription(app.getString(R.string.bipe_app_location_live_title)).fetchSemanticsNodes().isNotEmpty() }
        // Once the banner is up, the app's share registry holds exactly this room.
        assertEquals(listOf(roomId), LiveLocationSharing.shares.value.map { it.roomId })
        // The banner's clickable child stops the share, and the wait below expects shares to
        // become empty.
        rule.onNode(hasClickAction() and hasAnyAncestor(hasTestTag("live-location-banner"))).performClick()
        rule.waitUntil(30_000) { LiveLocationSharing.shares.value.isEmpty() }
        // The room's item of the share shows its end.
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_app_location_live_ended)).fetchSemanticsNodes().isNotEmpty() }
    }

    /** Sent before any fix came and with the map not moved, the map's centre goes as a pinned place, not as the own position. */
    @Test
    fun theCentreSentBeforeAnyFixIsAPinnedPlace() {
        openTheGroup("rita.pin", "zoe.pin", "Mirante")
        openLocation()
        // No GPS fix is simulated here, so the page has only its map centre to send.
        rule.onNodeWithText(app.getString(R.string.bipe_app_location_pinned)).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithTag("location-send").fetchSemanticsNodes().isEmpty() && rule.onAllNodesWithContentDescription(app.getString(R.string.bipe_app_location_pinned)).fetchSemanticsNodes().isNotEmpty() }
        // No node is described as the current position, so the message counts only as a pinned
        // place.
        rule.onAllNodesWithContentDescription(app.getString(R.string.bipe_app_location_current)).assertCountEquals(0)
    }
}
