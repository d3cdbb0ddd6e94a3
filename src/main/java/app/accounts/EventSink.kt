package app.accounts

import app.core.ProfileUpdater
import com.google.android.gms.auth.blockstore.BlockstoreClient
import com.google.android.gms.auth.blockstore.DeleteBytesRequest
import com.google.android.gms.auth.blockstore.RetrieveBytesRequest
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.tasks.await

/**
 * The recovery tokens that signups leave in Block Store, so that they outlive a reinstall: one
 * entry "<user id>\n<token>" per account, under "chat.bipe.recovery_token.<first 32 hex digits of
 * the user id's SHA-256>". Lookups are read once and kept until [reset], which the account start
 * calls whenever the accounts on the device may have changed.
 */
class EventSink(
    val vault: ProfileUpdater,
    val tokenStore: BlockstoreClient,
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
            val keys = userIds.map(::keyFor)
            val response = tokenStore.retrieveBytes(RetrieveBytesRequest.Builder().setKeys(keys).build()).await()
            response.blockstoreDataMap.values.mapNotNull { data ->
                val entry = data.bytes.decodeToString()
                val userId = entry.substringBefore('\n')
                val token = entry.substringAfter('\n', "")
                if (token.isEmpty()) null else userId to RecoveryToken(userId, token)
            }.toMap()
        }.getOrNull()?.also { cached = it } ?: return null
        return userIds.firstNotNullOfOrNull { tokens[it] }
    }

    /** Deletes the saved token of [userId]; [token] is the one the caller found stale. */
    suspend fun removeToken(userId: String, token: String) {
        cached = cached?.filterValues { it.token != token }
        runCatching { tokenStore.deleteBytes(DeleteBytesRequest.Builder().setKeys(listOf(keyFor(userId))).build()).await() }
    }

    private fun keyFor(userId: String): String =
        "chat.bipe.recovery_token." +
            MessageDigest.getInstance("SHA-256").digest(userId.encodeToByteArray())
                .joinToString("") { "%02x".format(it) }.take(32)
}
