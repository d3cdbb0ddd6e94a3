package calvodex

import android.content.Intent
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import app.room.zoesGroupJoinedBy
import chat.bipe.app.BipeApplication
import chat.bipe.app.MainActivity
import chat.bipe.app.R
import chat.bipe.app.calvodex.CalvoDexActivity
import kotlinx.coroutines.runBlocking
import org.gallarel.rustcomponents.sdk.LatestEventValue
import org.gallarel.rustcomponents.sdk.MsgLikeKind
import org.gallarel.rustcomponents.sdk.TimelineItemContent
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import standin.server.AccountServerRule

/** A text shared to the Pix check shows the payee and the key of the Pix code it holds; signed in, the checked code goes to a chat. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class)
class PixCheckTest {
    @get:Rule val rule = createEmptyComposeRule()

    @get:Rule val server = AccountServerRule()

    @Test
    fun aSharedPixCodeShowsItsPayeeAndKey() {
        val code = "00020126410014br.gov.bcb.pix0119pix@padaria.example520400005303986540512.50" +
            "5802BR5909Padaria X6009Sao Paulo62070503***6304DD14"
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "paga aqui: $code")
        Robolectric.buildActivity(CalvoDexActivity::class.java, share).setup()
        rule.waitUntil(30_000) { ShadowLooper.idleMainLooper(); rule.onAllNodesWithText("Padaria X").fetchSemanticsNodes().isNotEmpty() }
        // The code's key shows with the code and as the text's one key: the run of the code's fields is no e-mail address.
        rule.onAllNodesWithText("pix@padaria.example").assertCountEquals(2)
        rule.onAllNodesWithText("00020126", substring = true).assertCountEquals(0)
    }

    @Test
    fun aSharedPixCodeStillShowsAfterTheDeviceTurns() {
        val code = "00020126410014br.gov.bcb.pix0119pix@padaria.example520400005303986540512.50" +
            "5802BR5909Padaria X6009Sao Paulo62070503***6304DD14"
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "paga aqui: $code")
        // The device turns as soon as the share is taken, while it is still being read and checked.
        Robolectric.buildActivity(CalvoDexActivity::class.java, share).setup().recreate()
        rule.waitUntil(30_000) { ShadowLooper.idleMainLooper(); rule.onAllNodesWithText("Padaria X").fetchSemanticsNodes().isNotEmpty() }
        rule.onAllNodesWithText("pix@padaria.example").assertCountEquals(2)
    }

    @Test
    fun aCheckedPixCodeIsSentToAChatOfTheSignedInAccount() {
        val app = ApplicationProvider.getApplicationContext<BipeApplication>()
        // Tainara, whom no other test signs in, is in Zoe's group "Obra"; the app starts on her home.
        val (zoe, roomId) = app.zoesGroupJoinedBy("@tainara:matrix.test.example")
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        rule.waitUntil(30_000) { rule.onAllNodes(hasText(app.getString(R.string.bipe_tab_groups))).fetchSemanticsNodes().isNotEmpty() }
        // A Pix code shared from another app is checked; its result is sent to a chat.
        val text = "paga aqui: 00020126410014br.gov.bcb.pix0119pix@padaria.example520400005303986540512.50" +
            "5802BR5909Padaria X6009Sao Paulo62070503***6304DD14"
        val check = Robolectric.buildActivity(CalvoDexActivity::class.java, Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)).setup()
        val sendToChat = app.getString(R.string.bipe_pix_check_send_to_chat)
        rule.waitUntil(30_000) { ShadowLooper.idleMainLooper(); rule.onAllNodesWithText(sendToChat).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText(sendToChat).performScrollTo().performClick()
        // The check closes and hands the code to the home's Pix preview, where the chat is picked.
        rule.waitUntil(30_000) { check.get().isFinishing }
        home.newIntent(shadowOf(check.get()).nextStartedActivity)
        rule.waitUntil(30_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Obra").performClick()
        rule.waitUntil(30_000) { rule.onAllNodes(hasText(app.getString(R.string.bipe_pix_preview_send)) and hasAnyAncestor(isDialog())).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(hasText(app.getString(R.string.bipe_pix_preview_send)) and hasAnyAncestor(isDialog())).performClick()
        fun latest() = runBlocking { zoe.getRoom(roomId)!!.latestEvent() } as? LatestEventValue.Remote
        rule.waitUntil(30_000) { latest()?.content is TimelineItemContent.MsgLike }
        assertEquals(text, ((latest()!!.content as TimelineItemContent.MsgLike).content.kind as MsgLikeKind.Message).content.body)
    }
}
