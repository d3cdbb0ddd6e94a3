package calvodex

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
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
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.AccountServerRule

/** A Pix preview opened from outside shows over the signed-in home and is sent to the chat picked there. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class)
class PixPreviewTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    @Test
    fun aPixPreviewIsSentToThePickedChat() {
        val app = ApplicationProvider.getApplicationContext<BipeApplication>()
        // Ivo, whom no other test signs in: the Matrix stand-in keeps its rooms for the whole run.
        runBlocking {
            app.matrixClient.login(DevAccount("@ivo:matrix.test.example", "secret"))
            val zoe = ClientBuilder().homeserverUrl("https://matrix.test.example").build().also { it.login("zoe", "secret", null, null) }
            val roomId = zoe.createRoom(CreateRoomParameters(name = "Padaria", isEncrypted = false, visibility = RoomVisibility.Private, preset = RoomPreset.PRIVATE_CHAT, invite = listOf("@ivo:matrix.test.example")))
            app.matrixClient.accounts.value.single().client.joinRoomById(roomId)
        }
        val preview = Intent(app, MainActivity::class.java).setAction("chat.bipe.app.action.PIX_PREVIEW")
            .putExtra("chat.bipe.app.extra.PIX_PREVIEW_ID", "p1")
            .putExtra("chat.bipe.app.extra.PIX_PREVIEW_TEXT", "Pix: pix@padaria.example")
        Robolectric.buildActivity(MainActivity::class.java, preview).setup()
        rule.waitUntil(30_000) { rule.onAllNodes(hasText("Padaria")).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Pix: pix@padaria.example").assertExists()
        rule.onNodeWithText("Padaria").performClick()
        val send = app.getString(R.string.bipe_pix_preview_send)
        // The picked chat's Send shows once the tap on it has been taken (under load, a moment later).
        rule.waitUntil(30_000) { rule.onAllNodes(hasText(send) and hasAnyAncestor(isDialog())).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasText(send) and hasAnyAncestor(isDialog())).performSemanticsAction(SemanticsActions.OnClick)
        // Sent: the preview is closed and the home is back.
        rule.waitUntil(30_000) { app.paletteState.value == null }
        rule.waitUntil(30_000) { rule.onAllNodes(hasText(app.getString(R.string.bipe_tab_groups))).fetchSemanticsNodes().isNotEmpty() }
    }
}
