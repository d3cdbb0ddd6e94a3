package calvodex

import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import chat.bipe.app.BipeApplication
import chat.bipe.app.calvodex.CalvoDexActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** A text shared to the Pix check shows the payee and the key of the Pix code it holds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class)
class PixCheckTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun aSharedPixCodeShowsItsPayeeAndKey() {
        val code = "00020126410014br.gov.bcb.pix0119pix@padaria.example520400005303986540512.50" +
            "5802BR5909Padaria X6009Sao Paulo62070503***6304DD14"
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "paga aqui: $code")
        Robolectric.buildActivity(CalvoDexActivity::class.java, share).setup()
        rule.waitUntil(10_000) { ShadowLooper.idleMainLooper(); rule.onAllNodesWithText("Padaria X").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("pix@padaria.example").assertIsDisplayed()
    }
}
