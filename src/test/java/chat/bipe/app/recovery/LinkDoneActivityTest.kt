/*
 * Checks that the activity handling the sign-in page's redirect settles a pending custom-tab flow
 * and then starts MainActivity. redirect() opens the tab in a coroutine, waits until
 * CustomTabLauncher.tabSession is set, then delivers the link to LinkDoneActivity and returns the
 * outcome that openCustomTab resolves to. The test runs it once with a token and once with an
 * error.
 */
package chat.bipe.app.recovery

import android.content.Intent
import android.net.Uri
import android.app.Activity
import app.account2.BipeLinkProof
import app.account2.BipeLinkWebStart
import app.recovery.CustomTabLauncher
import app.recovery.FlowFailedOutcome
import app.recovery.Proof
import chat.bipe.app.BipeApplication
import chat.bipe.app.MainActivity
import java.time.Instant
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The sign-in page's redirect completes the waiting flow and returns to MainActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BipeApplication::class)
class LinkDoneActivityTest {
    private val app = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun redirect(flow: String, link: String) = runBlocking {
        // The tab is opened in async so that the redirect can arrive while openCustomTab is still
        // suspended waiting for it.
        val waiting = async { CustomTabLauncher.openCustomTab(app, BipeLinkWebStart(flow, "https://id.example/flow/$flow", Instant.now().plusSeconds(60))) }
        // Polling tabSession ensures the flow is registered before LinkDoneActivity starts.
        while (CustomTabLauncher.tabSession == null) delay(5)
        val activity = Robolectric.buildActivity(LinkDoneActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
        // MainActivity is started whether the flow ends with a proof or a failure.
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        waiting.await()
    }

    @Test
    fun theRedirectHandsItsTokenToTheFlowOrFailsIt() {
        // The flow id comes from the query and the token from the fragment after '#'. An error
        // query parameter gives FlowFailedOutcome instead of a proof.
        assertEquals(Proof(BipeLinkProof("f1", "tok")), redirect("f1", "chat.bipe.app:/link-done?flow=f1#tok"))
        assertEquals(FlowFailedOutcome, redirect("f2", "chat.bipe.app:/link-done?flow=f2&error=denied"))
    }
}
