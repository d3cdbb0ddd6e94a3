/*
 * Keeps per-user invite data in one file that all users share, encrypted with an AES-GCM key held
 * in the Android keystore. Every write goes through withDecryptedData, which takes a process-wide
 * mutex, reads and decrypts the whole file, and passes this user's entry to the caller's
 * transform. It then re-encrypts the result and replaces the file atomically. loadInvites reads
 * under the same lock. importEarlierStore merges data from InviteStore into the file once and
 * records that it did so.
 */
package app.invites

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.util.AtomicFile
import java.io.File
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

private const val NativeInviteStoreAlias = "bipe_next_invites"

internal class NativeInviteStore(
    context: Context,
    internal val userId: String,
) {
    /**
     * Used only as the source for the one-time import.
     */
    private val settingsStore = InviteStore(context, userId)
    private val file = AtomicFile(File(context.noBackupFilesDir, "bipe-native-invites"))
    private val json = Json { ignoreUnknownKeys = true }

    /** Copies the earlier store's invites once; does nothing after the import has been recorded. */
    suspend fun importEarlierStore(chatIds: Set<String>) {
        if (loadInvites().importedEarlierNativeStore) return
        val earlier = settingsStore.readLinksAndNotes()
        // Earlier entries are kept only for ids in chatIds. On duplicate keys the current entries
        // win, because the right-hand map of + overrides. Every other field falls back to its
        // default.
        withDecryptedData { current ->
            BipeInviteMemoryData(
                links = earlier.links.filterKeys { it in chatIds } + current.links,
                notes = earlier.notes.filterKeys { it in chatIds } + current.notes,
                importedEarlierNativeStore = true,
            )
        }
    }

    suspend fun loadInvites(): BipeInviteMemoryData = withContext(Dispatchers.IO) {
        mutex.withLock {
            // A user with no entry gets the empty default.
            readLocked().byUser[userId] ?: BipeInviteMemoryData()
        }
    }

    suspend fun fetchValue(key: String): String? {
        var existing: String? = null
        // The transform returns its input unchanged, yet the file is still re-encrypted and
        // rewritten for this read.
        withDecryptedData {
            existing = it.links[key]
            it
        }
        return existing
    }

    suspend fun withDecryptedData(transform: (BipeInviteMemoryData) -> BipeInviteMemoryData) {
        // The lock is taken and given back on the IO thread: its release never waits for the
        // caller's dispatcher (a main looper that no longer runs would keep it for good).
        withContext(Dispatchers.IO) {
            mutex.withLock {
                val stored = readLocked()
                val updated = transform(stored.byUser[userId] ?: BipeInviteMemoryData())
                val bytes = json.encodeToString(
                    NativeInvites.serializer(),
                    NativeInvites(stored.byUser + (userId to updated)),
                ).toByteArray()
                val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                // No IV is supplied, so the cipher creates its own for each write. It is written
                // in front of the ciphertext so that readLocked can use it again.
                cipher.init(Cipher.ENCRYPT_MODE, getOrCreateKey())
                val ciphertext = cipher.doFinal(bytes)
                val out = file.startWrite()
                try {
                    out.write(cipher.iv)
                    out.write(ciphertext)
                    file.finishWrite(out)
                } catch (e: Throwable) {
                    // failWrite discards the partial new file and leaves the previous file in
                    // place.
                    file.failWrite(out)
                    throw e
                }
            }
        }
    }

    // The file holds a 12-byte GCM IV followed by the ciphertext.
    fun readLocked(): NativeInvites {
        // A missing file counts as having no data for any user.
        if (!file.baseFile.exists()) return NativeInvites(emptyMap())
        val bytes = file.openRead().use { it.readBytes() }
        // A file of 12 bytes or fewer cannot hold both the IV and the ciphertext, so it is
        // rejected.
        if (bytes.size <= 12) throw IllegalArgumentException("Failed requirement.")

        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(
            Cipher.DECRYPT_MODE,
            getOrCreateKey(),
            GCMParameterSpec(128, bytes, 0, 12)
        )

        // doFinal checks the 128-bit tag and throws if the data does not match the key.
        val plain =
            cipher.doFinal(bytes, 12, bytes.size - 12)
        return json.decodeFromString(NativeInvites.serializer(), plain.decodeToString())
    }

    private fun getOrCreateKey(): SecretKey {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        (keyStore.getKey(NativeInviteStoreAlias, null) as? SecretKey)
            ?.let { return it }

        val generator = KeyGenerator.getInstance("AES", "AndroidKeyStore")
        generator.init(
            KeyGenParameterSpec.Builder(NativeInviteStoreAlias, 3)
                .setBlockModes("GCM")
                .setEncryptionPaddings("NoPadding")
                .setKeySize(256)
                .build()
        )
        return generator.generateKey()
    }

    internal companion object {
        /**
         * A single lock for the whole process, shared by every instance, because all users share
         * the same file.
         */
        private val mutex = Mutex()
    }
}
