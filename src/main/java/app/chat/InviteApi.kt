package app.chat

import android.content.Context
import android.content.SharedPreferences
import chat.bipe.core.extractInviteCode
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import install.ReferrerFound
import install.ReferrerResult
import install.ReferrerUnavailable
import install.ReferrerUnsupported
import java.net.URLDecoder
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Reads the invite code that the store's install referrer carries, once per install. Kind 7 of the
 * merged group in common/LocationShareFormatter, which held these lines; 7 is the only kind here.
 */
class InviteApi(context: Context, kind: Int) {
    private val builder = InstallReferrerClient.newBuilder(context.applicationContext)
    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences("bipe_install_referrer", 0)

    suspend fun readInstallReferrer(): String? {
        // The flag is set only once a referrer was found or the API is unsupported. A timeout or
        // an unavailable result leaves it unset, so a later call asks again.
        if (preferences.getBoolean("read", false)) {
            return null
        }
        // After 3000 ms with no result, the wait counts as unavailable.
        var result = withTimeoutOrNull(3000L) {
            suspendCancellableCoroutine<ReferrerResult> { continuation ->
                val client = builder.build()
                continuation.invokeOnCancellation { client.endConnection() }
                client.startConnection(ReferrerListener(client, continuation))
            }
        }
        if (result == null) {
            result = ReferrerUnavailable
        }
        if (result is ReferrerFound) {
            // The flag is set before parsing, so a referrer without an invite code is not read a
            // second time.
            preferences.edit().putBoolean("read", true).apply()
            val referrer = result.referrer
            if (referrer != null) {
                // Only the first 2048 characters are decoded. If decoding fails, the raw truncated
                // text is searched instead.
                val truncated = referrer.take(2048)
                val decoded = runCatching { URLDecoder.decode(truncated, "UTF-8") }.getOrDefault(truncated)
                var inviteCode: String? = null
                // The match is case-insensitive and only the first occurrence counts. Adding 8
                // skips "convite/" itself, so "x/convite/ab" passes "ab" on.
                var start = decoded.indexOf("convite/", 0, true)
                if (start >= 0) {
                    start += 8
                    inviteCode = extractInviteCode(decoded.substring(start))
                }
                return inviteCode
            }
        } else {
            if (result == ReferrerUnsupported) {
                preferences.edit().putBoolean("read", true).apply()
                return null
            }
            if (result != ReferrerUnavailable) {
                throw NoWhenBranchMatchedException()
            }
        }
        return null
    }
}

/** Kind 8 of the merged group: hands the store's answer to the waiting read. */
private class ReferrerListener(
    private val client: InstallReferrerClient,
    private val continuation: CancellableContinuation<ReferrerResult>,
) : InstallReferrerStateListener {
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        var result: ReferrerResult = ReferrerUnavailable
        if (responseCode != 0) {
            // Only codes 2 and 3 count as unsupported. Every other nonzero code counts as
            // unavailable.
            if (responseCode == 2 || responseCode == 3) {
                result = ReferrerUnsupported
            }
        } else {
            // Any failure while reading the details maps to unavailable, not unsupported, so the
            // flag stays unset and a later read retries. A missing "install_referrer" string gives
            // a found result with a null referrer, which readInstallReferrer turns into null after
            // setting the flag.
            result = runCatching<ReferrerResult> {
                ReferrerFound(client.installReferrer.installReferrer)
            }.getOrDefault(ReferrerUnavailable)
        }
        client.endConnection()
        if (continuation.isActive) continuation.resume(result)
    }

    // A lost connection before the answer is left to the read's 3 s timeout.
    override fun onInstallReferrerServiceDisconnected() {}
}
