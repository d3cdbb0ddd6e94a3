/*
 * Acts as a parameterless suspending function whose body is chosen by kind and which reads its
 * inputs from first and second. Each branch casts those two values to the types it needs and
 * performs one action: it waits on a deferred, restores or starts a session, reads or saves
 * account data, resumes a signup, hands work to a request queue, deletes a Block Store entry, or
 * fetches an invite. Some branches return the action's result and the others return Unit.
 */
package app.settings2

import android.os.Looper
import android.view.ActionMode
import androidx.compose.runtime.MutableState
import app.account2.PendingSignup
import app.api.model.AccountApi
import app.room2.RoomInvite
import app.api.model.SignupCredentials
import app.api.model.SignupResponse
import app.api.model.SignupResumeRequest
import app.calls.QueuedCall
import app.common.BlockstoreHandle
import app.common.ShowToolbarRunnable
import app.invites2.InvitesViewModel
import app.matrix.AccountManager
import app.menu.MenuHost
import app.menu.MenuRequest
import app.queue.QueuedClient
import app.queue.QueuedRequest
import app.queue.RequestQueue
import app.recovery.RecoveryTokenStore
import app.toolbar.TextToolbarController
import app.toolbar.ToolbarAction
import app.toolbar.ToolbarActionModeCallback
import app.toolbar.ToolbarCallbacks
import app.toolbar.ToolbarResult
import app.ui.ObservedStateReader
import com.google.android.gms.auth.blockstore.BlockstoreClient
import com.google.android.gms.auth.blockstore.DeleteBytesRequest
import java.security.MessageDigest
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.tasks.await
import org.gallarel.rustcomponents.sdk.Client
import org.gallarel.rustcomponents.sdk.Session

/**
 * Runs one of several small suspending tasks, selected by [kind].
 */
class SessionSuspendLambda(
    val first: Any?,
    val second: Any?,
    val kind: Int,
) : suspend () -> Any? {

    /**
     * Sets first to null, so it suits only kinds that read just second, such as 0, 3 and 4.
     */
    constructor(second: Any?, kind: Int) : this(null, second, kind)

    /**
     * The casts to generic types such as MutableState<CompletableDeferred<Boolean>?> and (Any?) ->
     * Any? cannot be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val pending = second as MutableState<CompletableDeferred<Boolean>?>
                // Release a previous waiter before installing a new one
                pending.value?.complete(false)
                // The result of this kind is whatever Boolean the holder of the state later passes
                // to complete; a newer call completes it with false.
                val deferred = CompletableDeferred<Boolean>()
                pending.value = deferred
                try {
                    deferred.await()
                } finally {
                    // Clears the state only if it still holds this deferred, so a newer waiter is
                    // not erased; the finally block also clears it when the wait is cancelled.
                    if (pending.value === deferred) {
                        pending.value = null
                    }
                }
            }
            2 -> {
                (first as Client).restoreSession(second as Session)
                Unit
            }
            3 -> {
                // Returns the service after start, so the caller gets a running service.
                val service = (second as Client).syncService().withOfflineMode().finish()
                service.start()
                service
            }
            4 -> {
                val manager = second as AccountManager
                // The cache snapshot is taken before the stored sessions are loaded, and both are
                // returned together as one Pair.
                val cached = manager.cache.snapshot()
                val stored = manager.sessionStore.load()
                Pair(cached, stored.entries)
            }
            5 -> {
                val sessionStore = (first as AccountManager).sessionStore
                val credentials = second as SignupCredentials
                // Saves the signup's user id, password and recovery token through the account
                // manager's session store.
                sessionStore.save(credentials.userId, credentials.password, credentials.recoveryToken)
                Unit
            }
            6 -> {
                val api = (first as AccountManager).api
                val userId = (second as PendingSignup).userId
                // Sends a POST to v1/signup/resume with the pending user id and returns the reply
                // decoded with the SignupResponse serializer.
                api.request(
                    "POST",
                    listOf("v1", "signup", "resume"),
                    AccountApi.encodeBody(SignupResumeRequest.serializer(), SignupResumeRequest(userId)),
                    responseSerializer = SignupResponse.serializer(),
                )
            }
            7 -> {
                (first as RequestQueue).execute(QueuedCall(second, null, 7))
                Unit
            }
            8 -> {
                (first as RequestQueue).execute(QueuedCall(second, null, 8))
                Unit
            }
            9 -> {
                (first as RequestQueue).execute(QueuedCall(second, null, 9))
                Unit
            }
            // Kinds 10 and 11 return the queue's result, while the other queued kinds return Unit.
            10 -> (first as RequestQueue).execute(QueuedRequest(second, null, 2))
            11 -> (first as RequestQueue).execute(QueuedCall(second, null, 13))
            12 -> {
                (first as RequestQueue).execute(QueuedCall(second, null, 15))
                Unit
            }
            13 -> {
                (first as RequestQueue).execute(QueuedCall(second, null, 16))
                Unit
            }
            14 -> {
                (first as RequestQueue).execute(QueuedCall(second, null, 17))
                Unit
            }
            15 -> {
                (first as QueuedClient).perform(second as (Any?) -> Any?)
                Unit
            }
            // Kinds 16 and 17 go through the client's queue and return its result.
            16 -> (first as QueuedClient).queue.execute(QueuedCall(second, null, 18))
            17 -> (first as QueuedClient).queue.execute(QueuedCall(second, null, 19))
            18 -> {
                val handle = (first as RecoveryTokenStore).holder as BlockstoreHandle
                val userId = second as String?
                // Block Store key, scoped by a hash of the user id when one is given
                val key = if (userId == null) {
                    "chat.bipe.recovery_token"
                } else {
                    // SHA-256 yields 32 bytes, which become 64 hex characters; take(32) keeps the
                    // first 16 bytes.
                    val digest = MessageDigest.getInstance("SHA-256").digest(userId.encodeToByteArray())
                    // Each byte is written as two lowercase hex digits, so a byte of -1 becomes
                    // "ff".
                    val hex = digest.joinToString("") { String.format("%02x", it) }
                    "chat.bipe.recovery_token.".plus(hex.take(32))
                }
                // Deletes only the one key built above: the plain key when userId is null,
                // otherwise the hashed variant.
                val request = DeleteBytesRequest.Builder().setKeys(listOf(key)).build()
                (handle.client as BlockstoreClient).deleteBytes(request).await()
                Unit
            }
            // Returns the repository's fetch result for the invite's room id.
            19 -> (first as InvitesViewModel).inviteRepository.fetch((second as RoomInvite).roomId)
            else -> throw IllegalArgumentException("Unknown kind: $kind")
        }
    }
}
