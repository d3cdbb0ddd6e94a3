package app.recovery

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.net.Uri
import app.account2.BipeLinkWebStart
import app.camera.ServiceBridge
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull
import java.time.Instant

// Opens the link in a Custom Tab and suspends until the flow's result arrives
// or the link expires. A newer flow cancels the one still waiting.
object CustomTabLauncher {
    @Volatile
    var tabSession: ServiceBridge? = null

    suspend fun openCustomTab(
        context: Context,
        ref: BipeLinkWebStart,
    ): ProofResult {
        val session = ServiceBridge(ref.flowId, CompletableDeferred())
        // Completing the older session with Cancelled releases its waiting caller before this call
        // takes the slot.
        val previous = tabSession
        if (previous != null) previous.secondary.complete(ProofResult.Cancelled)
        tabSession = session
        val builder = ed.p_2(6)
        (builder.N as Intent).putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1)
        val holder = builder.c()
        val uri = Uri.parse(ref.url)
        val intent = holder.N as Intent
        intent.data = uri
        context.startActivity(intent, holder.O as Bundle)
        // The wait lasts until expiresAt, clamped at 0. A link expiring 30 s from now waits up to
        // 30000 ms, and an expired one yields Cancelled at once.
        val remaining = ref.expiresAt.toEpochMilli() - Instant.now().toEpochMilli()
        val timeout = if (remaining < 0L) 0L else remaining
        val result = withTimeoutOrNull(timeout) { session.secondary.await() } ?: ProofResult.Cancelled
        // The slot is cleared only if no newer call has replaced this session.
        if (tabSession === session) tabSession = null
        return result
    }
}
