/*
 * Keeps two kinds of small persistent state, chosen by kind: an app-lock record stored as
 * AES/GCM-encrypted JSON, and a map from user ids to UUIDs. For the app lock, readState decrypts
 * the file and every writer goes through saveState, which re-encrypts the whole record under the
 * same keystore alias. The companion's verifyPin and remainingLockout lock on the holder, then
 * read, refresh and consult LockoutPolicy in that order. The id methods read the map through
 * primary as a function and write it through secondary.
 */
package app.core

import android.content.Context
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.util.Base64
import android.view.Surface
import applock.AppLockData
import applock.AppLockState
import applock.LockoutPolicy
import applock.PinResult
import kotlinx.serialization.json.Json
import java.io.File
import java.io.IOException
import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import java.lang.ref.SoftReference
import java.nio.charset.StandardCharsets
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStoreException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.SecureRandom
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicBoolean
import java.util.function.Supplier
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec

/**
 * Holder whose behaviour is selected by [kind]; [primary] and [secondary] carry the state
 * of the selected kind.
 */
open class TaggedHolder(
    @JvmField val kind: Int,
    @JvmField var primary: Any?,
    @JvmField var secondary: Any?,
) {

    /**
     * Kind 1 with userId as primary and the "bipe.invites" shared preferences as secondary.
     */
    constructor(context: Context, userId: String) : this(1, userId, context.getSharedPreferences("bipe.invites", 0))

    /**
     * Kind 4 keeps the record in noBackupFilesDir, and the Json ignores unknown keys so extra
     * stored fields do not fail decoding.
     */
    constructor(context: Context) : this(
        4,
        File(context.noBackupFilesDir, "bipe-app-lock"),
        Json { ignoreUnknownKeys = true },
    )

    // ─── app lock storage ────────────────────────────────────────────────────

    fun readState(): AppLockState {
        // Requires a holder whose primary is a File, as the kind 4 constructor sets. This cast
        // sits outside runCatching, so a holder of another kind throws here.
        val encryptedFile = primary as File
        if (!encryptedFile.exists()) return AppLockState.Absent
        // Any failure, such as bad Base64, a different key, a GCM tag mismatch or bad JSON, yields
        // Unreadable instead of an exception.
        return runCatching {
            val ciphertext = Base64.decode(encryptedFile.readText(), Base64.NO_WRAP)
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            // The first 12 decoded bytes are the IV, and GCM checks a 128-bit tag at the end.
            cipher.init(
                /* opmode = */ Cipher.DECRYPT_MODE,
                /* key = */ app.api.BipeUtils.getOrCreateAesKey("bipe_app_lock"),
                /* params = */ GCMParameterSpec(128, ciphertext, 0, 12),
            )
            val json = secondary as Json
            val serializer = AppLockData.serializer()
            // A 60-byte decoded array gives 48 bytes of ciphertext and tag, which decrypt to 32
            // bytes of JSON.
            val payload = cipher.doFinal(ciphertext, 12, ciphertext.size - 12)
            json.decodeFromString(serializer, payload.decodeToString())
        }.fold(
            onSuccess = { AppLockState.Stored(it) },
            onFailure = { AppLockState.Unreadable },
        )
    }

    fun setPin(pin: String): Boolean {
        // A fresh salt on each call makes the stored hash differ even when the same PIN is set
        // again.
        val salt = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val saltBase64 = Base64.encodeToString(salt, Base64.NO_WRAP)
        val derivedKey = deriveKey(pin, salt)
        val derivedBase64 = Base64.encodeToString(derivedKey, Base64.NO_WRAP)
        // Keeps the current enabled flag, or false if the record is absent or unreadable, and
        // resets the failure count and time to zero.
        val current = isEnabled()
        val promoted = AppLockData(saltBase64, derivedBase64, current, 0, 0L)
        // Save errors are turned into a false return.
        val result = runCatching {
            saveState(promoted)
        }
        return result.isSuccess
    }

    /**
     * Does nothing when no readable record exists, and save errors are ignored.
     */
    fun setLockEnabled(enabled: Boolean) {
        val state = readState()
        if (state !is AppLockState.Stored) return
        val persisted = state.data ?: return
        runCatching { saveState(persisted.copy(enabled = enabled)) }
    }

    /** Pulls a last-failure time that lies in the future back to [now]. */
    fun refreshState(state: AppLockData, now: Long): AppLockData {
        // If lastFailureAt is 10_000 and now is 4_000, it becomes 4_000. The returned copy is used
        // even if saving it fails.
        if (state.failedAttempts == 0 || state.lastFailureAt <= now) return state
        val promoted = state.copy(lastFailureAt = now)
        runCatching { saveState(promoted) }
        return promoted
    }

    /**
     * Absent or Unreadable both count as disabled.
     */
    fun isEnabled(): Boolean {
        val state = readState()
        if (state !is AppLockState.Stored) return false
        val persisted = state.data ?: return false
        return persisted.enabled
    }

    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class,
        UnrecoverableKeyException::class,
        CertificateException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class,
    )
    fun saveState(state: AppLockData) {
        // Init in encrypt mode supplies a new random IV, and readState assumes that IV is 12 bytes
        // long.
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, app.api.BipeUtils.getOrCreateAesKey("bipe_app_lock"))
        val iv = cipher.iv
        val serializer = AppLockData.serializer()
        val payload = (secondary as Json).encodeToString(serializer, state).encodeToByteArray()
        val ciphertext = cipher.doFinal(payload)
        // The IV is stored first, which is the layout readState splits at offset 12.
        val combined = iv + ciphertext
        val encryptedFile = primary as File
        // Written to a temporary file first so the stored state is replaced in one step.
        val tempFile = File(encryptedFile.parentFile, "bipe-app-lock.tmp")
        val encoded = Base64.encodeToString(combined, Base64.NO_WRAP)
        tempFile.writeText(encoded)
        // If the rename fails, the old file is deleted and the rename is tried once more. The
        // result of that second try is not checked.
        if (!tempFile.renameTo(encryptedFile)) {
            encryptedFile.delete()
            tempFile.renameTo(encryptedFile)
        }
    }

    /**
     * True for Stored and for Unreadable, even when the stored record has enabled set to false.
     */
    fun isLocked(): Boolean = readState() != AppLockState.Absent

    // ─── per-user ids ────────────────────────────────────────────────────────

    /**
     * Returns the id stored for [userId] when it is a canonical UUID that no other user
     * shares; otherwise stores and returns a fresh one.
     */
    @Synchronized
    fun getOrCreateId(userId: String): String {
        // The map is read fresh on each call, and @Synchronized keeps two concurrent calls from
        // both creating an id for the same user.
        val map = (primary as () -> Map<String, String>).invoke()
        val existing = map[userId]
        if (existing != null && isCanonicalUuid(existing)) {
            // An id shared by two users is not returned. Each of those users gets a new id on its
            // next call.
            if (map.values.count { it == existing } == 1) {
                return existing
            }
        }
        // The writer receives the whole map plus the new entry, and its return value is ignored.
        val created = UUID.randomUUID().toString()
        (secondary as (Map<String, String>) -> Any?).invoke(map + (userId to created))
        return created
    }

    /** Returns the only user whose id equals [route], or null. */
    @Synchronized
    fun findUserId(route: String): String? {
        // Rejects non-canonical input, such as an uppercase UUID, before the map is read.
        if (!isCanonicalUuid(route)) return null
        val map = (primary as () -> Map<String, String>).invoke()
        val matching = LinkedHashMap<String, String>()
        for (entry in map.entries) {
            if (entry.value == route) {
                matching[entry.key] = entry.value
            }
        }
        // Returns null when no entry matches and when more than one user holds the id.
        return matching.keys.singleOrNull()
    }

    companion object {
        @JvmStatic
        fun deriveKey(pin: String, salt: ByteArray): ByteArray {
            // PBKDF2 with 100,000 iterations and a 256-bit result, so 32 bytes are returned.
            val spec = PBEKeySpec(pin.toCharArray(), salt, 100_000, 256)
            return try {
                val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                factory.generateSecret(spec).encoded
            } finally {
                // Runs in finally so the spec's copy of the PIN characters is cleared even when
                // the factory throws.
                spec.clearPassword()
            }
        }

        /** True when [value] parses as a UUID and is already in canonical form. */
        @JvmStatic
        fun isCanonicalUuid(value: String): Boolean {
            // "1-1-1-1-1" parses, but it prints in padded form, so the result is false. Strings
            // that fail to parse also give false.
            val result = runCatching { UUID.fromString(value).toString() == value }
            return result.getOrDefault(false)
        }

        @JvmStatic
        fun remainingLockout(holder: TaggedHolder): Long? {
            val now = System.currentTimeMillis()
            // Uses the same monitor as the @Synchronized methods, so reading and refreshing the
            // record is one step.
            synchronized(holder) {
                val state = holder.readState()
                if (state !is AppLockState.Stored) return null
                val persisted = state.data ?: return null
                val refreshed = holder.refreshState(persisted, now)
                // verifyPin treats a non-null value as an active lockout.
                return LockoutPolicy.remainingMillis(refreshed.lastFailureAt, refreshed.failedAttempts, now)
            }
        }

        @JvmStatic
        fun verifyPin(holder: TaggedHolder, pin: String): PinResult {
            val now = System.currentTimeMillis()
            synchronized(holder) {
                val state = holder.readState()
                if (state !is AppLockState.Stored) return PinResult.Invalid
                val persisted = state.data ?: return PinResult.Invalid
                // Refreshing first means a future failure time cannot stretch the lockout past
                // what now allows.
                val refreshed = holder.refreshState(persisted, now)
                val remaining = LockoutPolicy.remainingMillis(refreshed.lastFailureAt, refreshed.failedAttempts, now)
                if (remaining != null) {
                    return PinResult.LockedOut(remaining)
                }
                val salt = Base64.decode(refreshed.salt, Base64.NO_WRAP)
                val candidate = deriveKey(pin, salt)
                val expected = Base64.decode(refreshed.hash, Base64.NO_WRAP)
                // Compares in constant time, so the time taken does not depend on how many bytes
                // match.
                if (MessageDigest.isEqual(candidate, expected)) {
                    // Writes only when there is a failure count to clear.
                    if (refreshed.failedAttempts > 0) {
                        runCatching { holder.saveState(refreshed.copy(failedAttempts = 0, lastFailureAt = 0L)) }
                    }
                    return PinResult.Valid
                }
                // The failure is counted and stamped with now. If saving fails, the attempt is not
                // persisted.
                val failed = refreshed.copy(failedAttempts = refreshed.failedAttempts + 1, lastFailureAt = now)
                runCatching { holder.saveState(failed) }
                // Computed from the new count, so the failing attempt itself can start a lockout
                // and return LockedOut.
                val lockout = LockoutPolicy.remainingMillis(now, failed.failedAttempts, now)
                return if (lockout != null) PinResult.LockedOut(lockout) else PinResult.Invalid
            }
        }
    }
}
