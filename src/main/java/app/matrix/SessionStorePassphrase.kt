package app.matrix

import android.content.Context
import app.dispatch2.SessionStore
import java.io.File
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec

/**
 * The key of the SDK's SQLite stores: 32 random bytes made once per install and kept in
 * noBackupFilesDir, sealed with the session store's keystore key (12-byte IV, then ciphertext).
 */
object SessionStorePassphrase {
    /** Null when the keystore can't seal or open it; the stores are then opened without a key. */
    @Synchronized
    fun getOrCreate(context: Context): ByteArray? = runCatching {
        val file = File(context.noBackupFilesDir, "bipe-store-passphrase")
        if (file.exists()) {
            val sealed = file.readBytes()
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.DECRYPT_MODE, SessionStore.getOrCreateKey(), GCMParameterSpec(128, sealed, 0, 12))
            return@runCatching cipher.doFinal(sealed, 12, sealed.size - 12)
        }
        val passphrase = ByteArray(32).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, SessionStore.getOrCreateKey())
        file.parentFile?.mkdirs()
        file.writeBytes(cipher.iv + cipher.doFinal(passphrase))
        passphrase
    }.getOrNull()
}
