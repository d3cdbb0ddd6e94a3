/*
 * Renders an open group with the pattern chat background under Robolectric's native graphics, then
 * counts the pixels drawn in the palette's mark colour. AccountServerRule provides the servers,
 * and helper extensions join a group and open it from the home. The test waits until the room's
 * composer is shown and the groups tab is not, then draws the resumed activity's window into a
 * bitmap.
 */
package app.appearance

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import app.dalbera.ui.BackgroundSetting
import app.dalbera.ui.BipePalettes
import app.room.openGroupFromTheHome
import app.room.zoesGroupJoinedBy
import chat.bipe.app.BipeApplication
import chat.bipe.app.R
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.server.AccountServerRule

@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChatPatternTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    /** The pattern background (the default) draws its marks, the icons that PieceRenderer's pieceIcons parses, behind an open group's timeline. */
    @Test
    fun thePatternBackgroundDrawsItsMarksBehindAnOpenGroup() {
        val app = ApplicationProvider.getApplicationContext<BipeApplication>()
        // MARCA is set explicitly so that a background left by an earlier test cannot change the
        // result.
        AppIconManager.setChatBackground(app, BackgroundSetting.MARCA)
        app.zoesGroupJoinedBy("@ines:matrix.test.example")
        rule.openGroupFromTheHome(app, "Obra")
        // The room shows in place of the home: its composer, and no tab bar.
        val groups = app.getString(R.string.bipe_tab_groups)
        rule.waitUntil(30_000) { rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() && rule.onAllNodesWithText(groups).fetchSemanticsNodes().isEmpty() }
        rule.waitForIdle()
        // The screen drawn into a bitmap: the marks' fill shows in the pattern's colour.
        val screen = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single().window.decorView
        val image = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888).also { screen.draw(Canvas(it)) }
        val pixels = IntArray(image.width * image.height).also { image.getPixels(it, 0, image.width, 0, 0, image.width, image.height) }
        val mark = BipePalettes.lightPalette.chatMark.toArgb()
        // More than 100 pixels must equal the mark colour exactly, as an ARGB value. Blended edge
        // pixels do not count toward the total.
        assertTrue(pixels.count { it == mark } > 100)
    }
}
