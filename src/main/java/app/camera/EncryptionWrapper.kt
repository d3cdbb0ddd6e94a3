package app.camera

import android.content.Context
import com.google.android.gms.auth.blockstore.Blockstore
import com.google.android.gms.auth.blockstore.BlockstoreClient
import com.google.android.gms.auth.blockstore.RetrieveBytesRequest
import com.google.android.gms.auth.blockstore.RetrieveBytesResponse.BlockstoreData
import kotlinx.coroutines.tasks.await
import recovery.RecoveryToken
import java.security.MessageDigest
import java.util.Collections

/**
 * The app's members of an R8 class merge: the Block Store client of the account recovery tokens (the
 * accounts' [app.accounts.EventSink] reads them through it). The library members merged into it are
 * in EncryptionWrapperLibrary.kt, a copy left out of the build.
 */
open class EncryptionWrapper {

    @JvmField
    val target: Any?

    @JvmField
    var enabled: Boolean = false

    constructor(context: Context) {
        target = Blockstore.getClient(context)
        enabled = true
    }

    /**
     * Returns one token per valid entry; entries that fail the checks below are skipped, and an
     * empty map gives an empty list.
     */
    suspend fun readRecoveryTokens(): List<RecoveryToken> {
        val request = RetrieveBytesRequest.Builder().setKeys(ArrayList<String>()).setRetrieveAll(true).build()
        val client = target as BlockstoreClient
        val task = client.retrieveBytes(request)
        val response = task.await()

        val map = Collections.unmodifiableMap(response.blockstoreDataMap)
        val tokens = ArrayList<RecoveryToken>()
        for (entry in map.entries) {
            val key = entry.key as String
            val value = entry.value as BlockstoreData
            val text = value.bytes.decodeToString()
            var token: RecoveryToken? = null
            // The bare key holds only the secret, so its token has a null id; an empty value
            // yields no token.
            if (key == "chat.bipe.recovery_token") {
                if (text.isNotEmpty()) {
                    token = RecoveryToken(null, text)
                }
            } else if (key.startsWith("chat.bipe.recovery_token.", false)) {
                // Entry holds "id\ntoken"; the key suffix must match the hashed id.
                val newline = text.indexOf("\n")
                // Without a newline the id is empty and the entry is dropped.
                val id = if (newline == -1) "" else text.substring(0, newline)
                // The secret is everything after the first newline, so it may itself contain
                // newlines.
                val secret = text.substringAfter("\n", "")
                if (id.isNotEmpty() && secret.isNotEmpty()) {
                    val digest = MessageDigest.getInstance("SHA-256").digest(id.encodeToByteArray())
                    // %02x gives two digits per byte, negative bytes included, so 32 digest bytes
                    // make 64 hex characters; take(32) keeps the first 16 bytes.
                    val hex = digest.joinToString("") { String.format("%02x", it) }
                    if ("chat.bipe.recovery_token." + hex.take(32) == key) {
                        token = RecoveryToken(id, secret)
                    }
                }
            }
            if (token != null) {
                tokens.add(token)
            }
        }
        return tokens
    }

    suspend fun isEndToEndEncryptionAvailable(): Boolean {
        // Any exception, including target not being a BlockstoreClient, turns into false.
        val result = runCatching {
            val client = target as BlockstoreClient
            val task = client.isEndToEndEncryptionAvailable()
            task.await() as Boolean
        }
        return result.getOrDefault(false)
    }

}
