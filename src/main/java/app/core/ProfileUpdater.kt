package app.core

import android.content.Context
import app.account2.VaultData
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.util.Base64
import app.api.BipeUtils
import java.security.KeyStore
import java.security.UnrecoverableKeyException
import javax.crypto.AEADBadTagException
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import kotlinx.serialization.SerializationException
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

/**
 * The account vault: one [VaultData], kept encrypted in noBackupFilesDir/bipe-account. The file is
 * sealed with the keystore key "bipe_account": a 12-byte IV, then the ciphertext, in Base64.
 */
class ProfileUpdater(context: Context) {
    val file = File(context.noBackupFilesDir, "bipe-account")
    val json = Json { ignoreUnknownKeys = true }

    /** The stored vault; an empty one when there is no file or it can't be read. */
    suspend fun read(): VaultData =
        withContext(Dispatchers.IO) { readVault() } ?: VaultData()

    suspend fun loadVault(): VaultData = read()

    /**
     * Reads, changes and writes the vault as one step for every instance. A vault that can't be
     * read now is left as it is.
     */
    suspend fun update(change: (VaultData) -> VaultData) {
        lock.withLock {
            val current = withContext(Dispatchers.IO) { readVault() } ?: return
            val vault = change(current)
            withContext(Dispatchers.IO) { writeVault(vault) }
        }
    }

    /** The stored vault, an empty one without a file, or null when it can't be read now. */
    private fun readVault(): VaultData? {
        if (!file.exists()) return VaultData()
        // A null here means the keystore could not be queried, so null is returned and the file stays
        // untouched.
        return when (runCatching { KeyStore.getInstance("AndroidKeyStore").apply { load(null) }.containsAlias("bipe_account") }.getOrNull()) {
        null -> null
        false -> {
        // The stored account has no key any more: move it aside instead of reading it
        val fork = File(file.parentFile, "bipe-account.fork")
        // A timestamped name is used when a fork already exists, so an earlier fork is never
        // overwritten; a failed rename yields null.
        if (file.renameTo(if (fork.exists()) File(file.parentFile, "bipe-account.fork.${System.currentTimeMillis()}") else fork)) VaultData() else null
        }
        true -> try {
        // The blob holds a 12-byte IV, then ciphertext with a 16-byte tag: a 100-byte blob gives 88
        // bytes to decrypt and 72 bytes of JSON.
        val blob = Base64.decode(file.readText(), Base64.NO_WRAP)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, BipeUtils.getOrCreateAesKey("bipe_account"), GCMParameterSpec(128, blob, 0, 12))
        json.decodeFromString(VaultData.serializer(), cipher.doFinal(blob, 12, blob.size - 12).decodeToString())
        } catch (error: Exception) {
        // Only failures that mean the data can never be read (bad tag, invalidated key, bad Base64 or
        // JSON) delete the file and reset; other errors return null and keep it.
        if (generateSequence<Throwable>(error) { it.cause }.any { it is AEADBadTagException || it is KeyPermanentlyInvalidatedException || it is UnrecoverableKeyException || it is SerializationException || it is IllegalArgumentException }) { file.delete(); VaultData() } else null
        }
        }
    }

    private fun writeVault(vault: VaultData) {
        // An empty vault is stored as no file rather than as an encrypted empty record.
        if (vault == VaultData()) file.delete()
        else File(file.parentFile, "bipe-account.tmp").let { tmp ->
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, BipeUtils.getOrCreateAesKey("bipe_account"))
        // The IV chosen at init is written before the ciphertext, matching the layout the reader
        // splits at byte 12.
        tmp.writeText(Base64.encodeToString(cipher.iv + cipher.doFinal(json.encodeToString(VaultData.serializer(), vault).encodeToByteArray()), Base64.NO_WRAP))
        // If the rename onto an existing file fails, the old file is removed and the rename retried
        // once.
        if (!tmp.renameTo(file)) { file.delete(); tmp.renameTo(file) }
        }
    }

    companion object {
        private val lock = Mutex()
    }
}
