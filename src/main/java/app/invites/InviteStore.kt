/*
 * Keeps one user's Contents in an AES-GCM encrypted file in no-backup storage, with the key held
 * in the Android keystore. Each public suspend method takes the mutex first and then reads, or
 * reads and writes, on the IO dispatcher. updateContents can therefore read, modify and write
 * without another call slipping in between. The mutex sits in the companion, so it is shared by
 * every instance and every user.
 */
package app.invites

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import java.io.File
import java.security.Key
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

class InviteStore(context: Context, userId: String) {
    // One file per user, named after the unsigned hex hash of the user id.
    private val file: File =
        File(context.noBackupFilesDir, "bipe-invites-" + userId.hashCode().toUInt().toString(16))

    /**
     * Splits the stored value at its first space. "abc def ghi" gives ("abc", "def ghi"). "abc"
     * gives null, because a missing space yields the empty default on both sides. An absent key
     * also returns null.
     */
    suspend fun getGroupLinkPair(key: String): Pair<String, String>? {
        val value: String? = readContents().groupLinks.get(key)
        if (value != null) {
            val substringBefore: String = value.substringBefore(' ', "")
            val substringAfter: String = value.substringAfter(' ', "")
            if (substringBefore.length == 0
                || substringAfter.length == 0
            ) {
                return null
            } else {
                return Pair(substringBefore, substringAfter)
            }
        }
        return null
    }

    suspend fun readContents(): Contents {
        return mutex.withLock {
            withContext(Dispatchers.IO) { readFile() }
        }
    }

    suspend fun readLinksAndNotes(): BipeInviteMemoryData {
        return mutex.withLock {
            val j: Contents = withContext(Dispatchers.IO) { readFile() }
            BipeInviteMemoryData(j.links, j.notes)
        }
    }

    /**
     * transform gets the freshest file contents while the lock is held, so two concurrent updates
     * cannot overwrite each other. If reading or transform throws, nothing is written.
     */
    suspend fun updateContents(transform: (Contents) -> Contents) {
        mutex.withLock {
            val j: Contents = withContext(Dispatchers.IO) { readFile() }
            val updated: Contents = transform(j)
            withContext(Dispatchers.IO) { writeFile(updated) }
        }
    }

    // The file holds the 12-byte GCM IV followed by the encrypted JSON.
    private fun readFile(): Contents {
        // A missing file reads as empty Contents, so the first update creates it.
        if (!file.exists()) {
            return Contents()
        }
        val bytes: ByteArray = file.readBytes()
        val cipher: Cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // The tag length is 128 bits, so doFinal throws if the stored bytes or tag were altered.
        cipher.init(Cipher.DECRYPT_MODE, getOrCreateKey(this), GCMParameterSpec(128, bytes, 0, 12))
        val plain: ByteArray = cipher.doFinal(bytes, 12, bytes.size - 12)
        return json.decodeFromString(Contents.serializer(), plain.decodeToString())
    }

    private fun writeFile(contents: Contents) {
        val cipher: Cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // No IV is passed, so the cipher picks a fresh one for each write, and the code reads it
        // back from cipher.iv.
        cipher.init(Cipher.ENCRYPT_MODE, getOrCreateKey(this))
        val encrypted: ByteArray =
            cipher.doFinal(json.encodeToString(Contents.serializer(), contents).encodeToByteArray())
        // This overwrites the whole file, replacing the previous IV and ciphertext.
        file.writeBytes(cipher.iv + encrypted)
    }

    internal companion object {
        private val json = Json { ignoreUnknownKeys = true }
        private val mutex = Mutex()

        @JvmStatic
        fun getOrCreateKey(inviteStore: InviteStore): SecretKey {
            val instance: KeyStore = KeyStore.getInstance("AndroidKeyStore")
            instance.load(null)
            val key: Key? = instance.getKey(
                "bipe_invites",
                null
            )
            // getKey returns null when the alias is missing, so that case falls through to
            // generating a new key.
            if (key is SecretKey) {
                return key
            }
            // The new 256-bit key is created inside the Android keystore under the same alias, so
            // later calls find it and reuse it.
            val generator: KeyGenerator = KeyGenerator.getInstance(
                "AES",
                "AndroidKeyStore"
            )
            // Purposes 3 = encrypt | decrypt.
            generator.init(
                KeyGenParameterSpec.Builder(
                    "bipe_invites",
                    3).setBlockModes("GCM")
                    .setEncryptionPaddings("NoPadding")
                    .setKeySize(256)
                    .build()
            )
            return generator.generateKey()
        }
    }
}
