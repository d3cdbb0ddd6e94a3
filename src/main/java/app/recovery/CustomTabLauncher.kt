/*
 * Opens a link in a Custom Tab, then suspends until the shared session's deferred is completed or
 * the link's expiry passes, returning ProofSource on timeout. Before the tab opens, any previous
 * session is completed with ProofSource, so its caller resumes with that value.
 */
package app.recovery

import android.content.Context
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import app.account2.BipeLinkWebStart
import app.camera.ServiceBridge
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull
import java.time.Instant

// Opens the link in a Custom Tab and suspends until the flow's result arrives
// or the link expires. A newer flow cancels the one still waiting.
object CustomTabLauncher {
    /**
     * Volatile makes each write visible to threads that read it later.
     */
    @Volatile
    var tabSession: ServiceBridge? = null

    suspend fun openCustomTab(
        context: Context,
        ref: BipeLinkWebStart,
    ): ProofResult {
        val session = ServiceBridge(ref.flowId, CompletableDeferred())
        val previous = tabSession
        if (previous != null) previous.secondary.complete(ProofSource)
        tabSession = session
        val builder = CustomTabsIntent.Builder()
        builder.setShowTitle(true)
        val holder = builder.build()
        val uri = Uri.parse(ref.url)
        val intent = holder.intent
        intent.data = uri
        context.startActivity(intent, holder.startAnimationBundle)
        val remaining = ref.expiresAt.toEpochMilli() - Instant.now().toEpochMilli()
        // An expiry already past gives 0, so the wait times out at once and the result is
        // ProofSource; with 30000 ms left, the wait lasts up to 30 seconds.
        val timeout = if (remaining < 0L) 0L else remaining
        val result = withTimeoutOrNull(timeout) { session.secondary.await() } ?: ProofSource
        // Clears the field only if it still holds this session, so a newer flow that replaced it
        // keeps its own.
        if (tabSession === session) tabSession = null
        return result
    }
}
