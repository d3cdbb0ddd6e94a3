/*
 * Checks the group details gallery. Sixty images are sent to a room built by JoinedGroup, and the
 * screen is hosted with showInActivity. The test opens the gallery and waits for image tiles. It
 * then scrolls to the grid's end until index 59 exists, which shows older items were paged in.
 * Finally it switches to the files tab and expects its empty text. Every wait allows 30 seconds,
 * because syncing and paging run asynchronously.
 */
package app.media2

import android.app.Application
import android.graphics.Bitmap
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.test.core.app.ApplicationProvider
import app.appearance.ProfileRepository
import app.chat3.JoinedGroup
import app.room2.GroupDetailsScreen
import chat.bipe.app.R
import java.io.File
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.ImageInfo
import org.gallarel.rustcomponents.sdk.UploadParameters
import org.gallarel.rustcomponents.sdk.UploadSource
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import standin.server.showInActivity

/**
 * A fixed 400x900 dp window gives the layout the same size on every run.
 */
@Config(qualifiers = "w400dp-h900dp")
@RunWith(RobolectricTestRunner::class)
class RoomGalleryTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun aGroupsGalleryShowsThePicturesSentThereAndLoadsOlderOnesAtItsEnd() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val group = JoinedGroup(app)
        val file = File(app.cacheDir, "beach.png")
        // The 8x8 PNG is written to the cache folder, so UploadSource.File has a real path, and
        // its length fills the size in ImageInfo.
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val info = ImageInfo(8u, 8u, "image/png", file.length().toULong(), null, null, null, false)
        // The sends run one after another inside one runBlocking, so all sixty are on the server
        // before the screen opens.
        runBlocking { repeat(60) { group.session.client.getRoom(group.roomId)!!.timeline().sendImage(UploadParameters(UploadSource.File(file.path), null, null, null, null, null), null, info) } }
        showInActivity { GroupDetailsScreen(group.session, ProfileRepository(group.session.client), group.roomId, {}, {}) }
        rule.waitUntil(30_000) { rule.onAllNodes(hasText(app.getString(R.string.bipe_gallery_title))).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_gallery_title)).performClick()
        // Matching only image descriptions inside the "chat-media-gallery" tag keeps images
        // elsewhere on screen from counting.
        val picture = hasContentDescription(app.getString(R.string.bipe_app_media_image)) and hasAnyAncestor(hasTestTag("chat-media-gallery"))
        rule.waitUntil(30_000) { rule.onAllNodes(picture).fetchSemanticsNodes().isNotEmpty() }

        // The first sync holds the newest 50; the end of the grid loads the older ones.
        val grid = rule.onNode(hasScrollAction() and hasAnyAncestor(hasTestTag("chat-media-gallery")))
        // Index 50 lies past the first batch, which brings the grid to the point where older items
        // load.
        grid.performScrollToIndex(50)
        rule.waitUntil(30_000) {
            // Idling the main looper on each poll lets posted paging work run between attempts.
            ShadowLooper.idleMainLooper()
            // performScrollToIndex throws while index 59 is not yet in the grid; runCatching turns
            // that into another poll.
            runCatching { grid.performScrollToIndex(59) }.isSuccess
        }
        // The tabs read their labels; the files tab has none yet.
        rule.onNodeWithText(app.getString(R.string.bipe_gallery_media)).assertExists()
        // The files tab is selected by its label, which the previous line confirmed the tabs
        // render.
        rule.onNodeWithText(app.getString(R.string.bipe_gallery_files)).performClick()
        rule.waitUntil(30_000) { rule.onAllNodesWithText(app.getString(R.string.bipe_gallery_empty_files)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(app.getString(R.string.bipe_gallery_empty_files)).assertExists()
    }
}
