package app.accounts

import app.backup.RecoveryTokenStore
import app.backup.client
import app.core.ProfileUpdater
import com.google.android.gms.auth.blockstore.DeleteBytesRequest
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.tasks.await

/**
 * The recovery tokens that signups leave in Block Store, so that they outlive a reinstall: one
 * entry "<user id>\n<token>" per account, under "chat.bipe.recovery_token.<first 32 hex digits of
 * the user id's SHA-256>". Lookups read them all once, through the token store's readRecoveryTokens,
 * and keep them until [reset], which the account start calls whenever the accounts on the device may
 * have changed.
 */
class EventSink(
    val vault: ProfileUpdater,
    val tokenStore: RecoveryTokenStore,
    val scope: CoroutineScope,
) {
    /** A saved token and the account it belongs to. */
    data class RecoveryToken(val deviceId: String, val token: String)

    @Volatile
    private var cached: Map<String, RecoveryToken>? = null

    fun reset() {
        cached = null
    }

    /** The saved token of the first of [userIds] that has one; null when none has or Block Store fails. */
    suspend fun lookupToken(userIds: Set<String>): RecoveryToken? {
        val tokens = cached ?: runCatching {
            tokenStore.readRecoveryTokens().mapNotNull { saved -> saved.id?.let { it to RecoveryToken(it, saved.secret) } }.toMap()
        }.getOrNull()?.also { cached = it } ?: return null
        return userIds.firstNotNullOfOrNull { tokens[it] }
    }

    /** Deletes the saved token of [userId]; [token] is the one the caller found stale. */
    suspend fun removeToken(userId: String, token: String) {
        cached = cached?.filterValues { it.token != token }
        runCatching { tokenStore.client.deleteBytes(DeleteBytesRequest.Builder().setKeys(listOf(keyFor(userId))).build()).await() }
    }

    private fun keyFor(userId: String): String =
        "chat.bipe.recovery_token." +
            MessageDigest.getInstance("SHA-256").digest(userId.encodeToByteArray())
                .joinToString("") { "%02x".format(it) }.take(32)
}
