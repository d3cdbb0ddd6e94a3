package app.account2

import app.dalbera.model.BipeSuspendTask
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import app.api.model.AccountApi
import app.api.model.AgendaErrorCode
import app.api.model.BipeException
import app.api.model.ServerFailure
import app.fontloader.FontLoader
import app.matrix.DeviceKeyUploadCoroutine
import app.settings2.BiometricCompat
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.spec.ECGenParameterSpec
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Generates, stores, and exposes the per-device ECDSA (P-256) keypair
 * kept in the Android Keystore.
 *
 * Storage scope: the key alias is derived from the userId, which keeps
 * keys isolated across accounts.
 */
class DeviceKeyStore(context: Context) {

    internal val context: Context = context.applicationContext
    private val prefs: SharedPreferences =
        this.context.getSharedPreferences("bipe_device_keys", Context.MODE_PRIVATE)

    companion object {
        // This lock is companion-level, so all instances share it: key generation and upload never
        // overlap for any account.
        private val mutex = Mutex()

        // The same userId always yields the same alias, which also keys the upload record in
        // prefs.
        internal fun keyAlias(userId: String): String = "device_" + FontLoader.sha256Hex(userId)

        // AndroidKeyStore must be loaded before aliases or certificates can be read.
        internal fun loadKeyStore(): KeyStore =
            KeyStore.getInstance("AndroidKeyStore").apply { load(null) }

        internal fun generateKeyPair(alias: String, strongBox: Boolean) {
            val spec = KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_SIGN)
                .setAlgorithmParameterSpec(ECGenParameterSpec("secp256r1"))
                .setDigests(KeyProperties.DIGEST_SHA256)
                .apply {
                    // StrongBox is requested only on API 28 and up, so older devices get a
                    // TEE-backed key.
                    if (strongBox && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        BiometricCompat.enableStrongBox(this)
                    }
                }
                .build()
            val generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, "AndroidKeyStore")
            generator.initialize(spec)
            // The pair is stored in the keystore under the alias, so the returned object is not
            // kept.
            generator.generateKeyPair()
        }
    }

    /**
     * Make sure a key exists for the given account. Idempotent.
     */
    suspend fun ensureKeyPair(userId: String) {
        mutex.withLock {
            withContext(Dispatchers.IO) {
                val store = loadKeyStore()
                val alias = keyAlias(userId)
                // An existing key is never replaced, so the account's public key stays stable
                // across calls.
                if (store.containsAlias(alias)) return@withContext

                // try StrongBox first, fall back to TEE-backed AndroidKeyStore
                try {
                    generateKeyPair(alias, strongBox = true)
                    return@withContext
                } catch (_: android.security.keystore.StrongBoxUnavailableException) {
                    // device has no dedicated secure element — fine, use TEE.
                } catch (_: java.security.ProviderException) {
                    // fall through to the TEE-backed key.
                } catch (_: Exception) {
                    // try the TEE.
                }

                // A failure here is not caught and reaches the caller.
                generateKeyPair(alias, strongBox = false)
            }
        }
    }

    /**
     * Deletes the account's key and the record of its upload (the account signed out), so a next
     * sign-in makes and uploads a new one.
     */
    suspend fun deleteKeyPair(userId: String) {
        mutex.withLock {
            withContext(Dispatchers.IO) {
                loadKeyStore().deleteEntry(keyAlias(userId))
                prefs.edit().remove(keyAlias(userId)).apply()
            }
        }
    }

    /**
     * Make sure the device public key is uploaded for the account.
     * Returns EXISTS when the backend reports DEVICE_KEY_EXISTS.
     */
    suspend fun ensureRegistered(
        repository: AccountApi,
        userId: String,
        deviceName: String,
        session: suspend () -> String,
    ): ProfileRefreshTask = mutex.withLock { registerDeviceKey(repository, userId, deviceName, session) }

    /**
     * Body of [ensureRegistered], run while the mutex is held.
     */
    private suspend fun registerDeviceKey(
        repository: AccountApi,
        userId: String,
        deviceName: String,
        session: suspend () -> String,
    ): ProfileRefreshTask {
        // a matching prefs entry means the key was already uploaded
        val alreadyUploaded = withContext(Dispatchers.IO) {
            // A deviceName different from the stored one forces a fresh upload.
            prefs.getString(keyAlias(userId), null) == deviceName
        }
        if (alreadyUploaded) return ProfileRefreshTask.REGISTERED

        val publicKeyB64 = try {
            // The account's key is made when it has none yet (BipeSuspendTask kind 3).
            withContext(Dispatchers.Default) { BipeSuspendTask(3, this@DeviceKeyStore, userId)() as String }
        } catch (e: CancellationException) {
            // Re-throw so structured concurrency tears the chain
            // down cleanly.
            throw e
        } catch (_: Exception) {
            return ProfileRefreshTask.FAILED
        }

        return try {
            AccountApi.retryPolicy.runWithAccessToken(session) { via ->
                DeviceKeyUploadCoroutine(2, repository, publicKeyB64).run(via)
            }
            // Remember the upload so later calls skip it.
            withContext(Dispatchers.IO) {
                // This is written only after a successful upload, and apply() saves it
                // asynchronously.
                prefs.edit().putString(keyAlias(userId), deviceName).apply()
            }
            ProfileRefreshTask.REGISTERED
        } catch (e: BipeException) {
            val isDeviceKeyExists = e is ServerFailure &&
                e.code == AgendaErrorCode.DEVICE_KEY_EXISTS
            // EXISTS leaves prefs unwritten, so the next call uploads again. Errors other than
            // BipeException propagate.
            if (isDeviceKeyExists) ProfileRefreshTask.EXISTS else ProfileRefreshTask.FAILED
        }
    }
}
