/*
 * Checks that the chat background chosen through AppIconManager is drawn behind an open room's
 * timeline, and that a later choice reaches a room that is already open. The test logs a client
 * into a test homeserver, creates a private room and shows RoomScreen for it in a bare
 * ComponentActivity. It then reads the colour named by the timeline's background modifier through
 * Compose inspector info.
 */
package app.appearance

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.InspectableValue
import androidx.compose.ui.platform.isDebugInspectorInfoEnabled
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.dalbera.ui.BackgroundSetting
import app.dalbera.ui.BipePalettes
import app.matrix.AccountSession
import app.room.RoomScreen
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.ClientBuilder
import org.gallarel.rustcomponents.sdk.CreateRoomParameters
import org.gallarel.rustcomponents.sdk.RoomPreset
import org.gallarel.rustcomponents.sdk.RoomVisibility
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChatBackgroundTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun theChatBackgroundChosenInSettingsIsDrawnBehindTheOpenRoom() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The bare ComponentActivity is registered with the shadow package manager so that
        // ActivityScenario can launch it.
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        val ana = runBlocking {
            val client = ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login("ana", "secret", null, null) }
            AccountSession(client, client.syncService().finish(), client.userId())
        }
        val roomId = runBlocking {
            ana.client.createRoom(CreateRoomParameters(name = "Crew", isEncrypted = false, visibility = RoomVisibility.Private, preset = RoomPreset.PRIVATE_CHAT))
        }
        // LISO is chosen before the screen is composed, so the first frame already draws with it.
        AppIconManager.setChatBackground(app, BackgroundSetting.LISO)
        // Modifiers name their values only while inspector info is on.
        isDebugInspectorInfoEnabled = true
        ActivityScenario.launch(ComponentActivity::class.java).onActivity {
            it.setContent { RoomScreen(ana, ProfileRepository(ana.client), roomId, {}) }
        }
        // Waiting for the room's name makes sure the room has loaded before the scrolling timeline
        // node is looked up.
        rule.waitUntil(30_000) { rule.onAllNodes(hasText("Crew")).fetchSemanticsNodes().isNotEmpty() }
        // The fill drawn behind the timeline (the scrolling list), by the colour its background modifier names.
        fun timelineFill() = rule.onNode(hasScrollToIndexAction()).fetchSemanticsNode().layoutInfo.getModifierInfo()
            .mapNotNull { it.modifier as? InspectableValue }.firstOrNull { it.nameFallback == "background" }?.valueOverride
        // LISO is expected to give surfaceBase and COR to give chatBackground, so the two
        // assertions tell the two choices apart.
        assertEquals(BipePalettes.lightPalette.surfaceBase, timelineFill())
        // Another choice in settings reaches the open room at once.
        AppIconManager.setChatBackground(app, BackgroundSetting.COR)
        // waitForIdle lets the recomposition caused by the new setting finish before the fill is
        // read again.
        rule.waitForIdle()
        assertEquals(BipePalettes.lightPalette.chatBackground, timelineFill())
        // The inspector flag is global, so it is switched back off once the assertions have
        // passed.
        isDebugInspectorInfoEnabled = false
    }
}
