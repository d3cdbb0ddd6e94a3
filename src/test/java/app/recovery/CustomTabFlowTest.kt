/*
 * Checks the three outcomes of CustomTabLauncher.openCustomTab from a coroutine: a proof delivered
 * through the tab session's secondary, ProofSource when the session resumes without a redirect,
 * and ProofSource at once when the start has already expired.
 */
package app.recovery

import android.app.Activity
import android.content.Intent
import app.account2.BipeLinkProof
import app.account2.BipeLinkWebStart
import java.time.Instant
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CustomTabFlowTest {
    private val app = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun start(flow: String, seconds: Long) =
        BipeLinkWebStart(flow, "https://id.example/flow/$flow", Instant.now().plusSeconds(seconds))

    @Test
    fun linkedAccountStepWaitsForTheRedirectAndEndsCancelledWhenTheUserComesBack() = runBlocking {
        // The redirect completes the waiting flow with its proof.
        val proof = Proof(BipeLinkProof("f1", "h"))
        val first = async { CustomTabLauncher.openCustomTab(app, start("f1", 60)) }
        // openCustomTab runs inside async, so the test polls until the launcher publishes its
        // session before touching it.
        while (CustomTabLauncher.tabSession == null) delay(5)
        val opened: Intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://id.example/flow/f1", opened.dataString)
        assertEquals("f1", CustomTabLauncher.tabSession!!.primary)
        // Completing secondary plays the redirect's part. The same proof instance comes back, and
        // the session is cleared afterwards.
        CustomTabLauncher.tabSession!!.secondary.complete(proof)
        assertSame(proof, first.await())
        assertNull(CustomTabLauncher.tabSession)

        // Back in the app without a redirect: cancelled.
        val second = async { CustomTabLauncher.openCustomTab(app, start("f2", 60)) }
        while (CustomTabLauncher.tabSession == null) delay(5)
        // Resuming with nothing completed makes the waiting call return ProofSource.
        CustomTabLauncher.tabSession!!.resume()
        assertSame(ProofSource, second.await())

        // An expired link gives up at once.
        assertSame(ProofSource, CustomTabLauncher.openCustomTab(app, start("f3", -5)))
    }
}
