/*
 * Builds key attestation material and holds small account helpers. fetchKeyBundle gets a challenge
 * from AccountApi, obtains byte arrays for it from BipeSuspendTask on the IO dispatcher, checks
 * their count and encoded size, and wraps them in BipeAttestation. attestationChain and
 * generateAttestedKey produce a certificate chain from a temporary Android Keystore key. The other
 * companion helpers decode base64, open AES-GCM envelopes, look up a continuation by id and
 * classify a phone link by its confirm-by time.
 */
package app.account2

import app.dalbera.model.BipeSuspendTask
import android.content.Context
import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import app.api.model.AccountApi
import app.api.model.BipeAttestation
import app.api.model.BipeException
import android.content.pm.PackageManager
import java.security.ProviderException
import java.util.UUID
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import app.settings2.BiometricCompat
import java.security.KeyPairGenerator
import java.security.spec.ECGenParameterSpec
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

internal class AccountHelpers {

    /**
     * Returns null in four cases: a BipeException from the challenge request, a null task result,
     * a chain outside 2..8 entries, or an encoded entry that is empty or over 8192 characters. Any
     * other exception propagates.
     */
    suspend fun fetchKeyBundle(context: Context, api: AccountApi): BipeAttestation? {
        val challenge = try {
            api.requestAttestationChallenge()
        } catch (e: BipeException) {
            return null
        }

        val certs = withContext(Dispatchers.IO) { BipeSuspendTask(4, context, challenge)() as List<ByteArray>? } ?: return null
        if (certs.size !in 2..8) return null
        val b64 = certs.map { java.util.Base64.getEncoder().encodeToString(it) }
        // Base64 turns 3 bytes into 4 characters, so this cap admits certificates up to 6144
        // bytes; a 6200-byte certificate encodes to 8268 characters and is rejected.
        if (b64.any { it.isEmpty() || it.length > 8 * 1024 }) return null
        return BipeAttestation(challenge = challenge, certificates = ArrayList(b64))
    }

    /// Runs [block] in its own scope and waits at most [ms] milliseconds for its result.
    suspend fun runWithTimeout(ms: Long, block: suspend () -> Any?): Any? {
        // A separate SupervisorJob keeps block out of the caller's job, so a failure in block
        // reaches the caller only through await.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        val result = CompletableDeferred<Any?>()
        scope.launch {
            try {
                result.complete(block())
            } catch (e: Throwable) {
                result.completeExceptionally(e)
            }
        }
        return try {
            withTimeout(ms) { result.await() }
        } finally {
            // The scope is cancelled on every exit, so a block that is still running after a
            // timeout is cancelled too.
            scope.cancel()
        }
    }

    companion object {
        /// Decode standard or URL-safe base64, ignoring whitespace.
        fun decodeBase64(raw: String): ByteArray? {
            val cleaned = raw.filterNot { it.isWhitespace() }
            if (cleaned.isEmpty()) return null
            return try {
                java.util.Base64.getDecoder().decode(cleaned)
            } catch (e: Throwable) {
                // URL-safe decoding is tried only after the standard decoder throws; input that
                // mixes both alphabets fails both decoders and gives null.
                try {
                    java.util.Base64.getUrlDecoder().decode(cleaned)
                } catch (e2: Throwable) {
                    null
                }
            }
        }

        fun findById(id: String): BuildInviteContinuation? {
            return BuildInviteContinuation.entries.firstOrNull { it.id == id }
        }

        /** Makes a throwaway attested key for [nonce] and returns its certificate chain, or null. */
        fun attestationChain(context: Context, nonce: String): List<ByteArray>? {
            // A random alias keeps concurrent calls from sharing a keystore entry.
            val alias = "bipe-signup-attestation-${UUID.randomUUID()}"
            val keystore = try { java.security.KeyStore.getInstance("AndroidKeyStore").apply { load(null) } } catch (_: Exception) { return null }
            return try {
            val strongBox = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && context.packageManager.hasSystemFeature(PackageManager.FEATURE_STRONGBOX_KEYSTORE)
            try {
            AccountHelpers.generateAttestedKey(alias, nonce, strongBox)
            } catch (error: ProviderException) {
            // Only a StrongBox failure is retried: the partial entry is removed and the key is
            // made again without StrongBox. Any other exception ends in null.
            if (!strongBox) throw error
            runCatching { keystore.deleteEntry(alias) }
            AccountHelpers.generateAttestedKey(alias, nonce, false)
            }
            keystore.getCertificateChain(alias)?.map { it.encoded }
            } catch (_: Exception) {
            null
            } finally {
            // Deletes the key on every path, so no entry outlives the call.
            runCatching { keystore.deleteEntry(alias) }
            }
        }

        /** Opens an AES-GCM sealed payload (128-bit tag); throws when the key, IV or ciphertext don't match. */
        fun openEnvelope(key: SecretKey, iv: ByteArray, ciphertext: ByteArray): ByteArray =
            Cipher.getInstance("AES/GCM/NoPadding").apply { init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, iv)) }.doFinal(ciphertext)

        /**
         * Makes a P-256 signing key under alias, with the challenge's UTF-8 bytes as the
         * attestation challenge. The key stays in AndroidKeyStore for the caller to read by alias,
         * and errors propagate.
         */
        fun generateAttestedKey(alias: String, challenge: String, useStrongBox: Boolean) {
            val spec = KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_SIGN)
                .setAlgorithmParameterSpec(ECGenParameterSpec("secp256r1"))
                .setDigests(KeyProperties.DIGEST_SHA256)
                .setAttestationChallenge(challenge.toByteArray())
                .apply {
                    if (useStrongBox && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        BiometricCompat.enableStrongBox(this)
                    }
                }
                .build()
            val generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, "AndroidKeyStore")
            generator.initialize(spec)
            generator.generateKeyPair()
        }

        val primary = AccountHelpers()
        val secondary = AccountHelpers()

        /**
         * Reads the clock once for all checks. An unlinked phone gives NoExpiry, no confirmBy
         * gives FreshState(null), and a confirmBy at or before now gives Expired. Otherwise 30
         * days or less left gives ConfirmSoon: a confirmBy 10 days ahead gives ConfirmSoon, 31
         * days ahead gives FreshState.
         */
        fun phoneStatus(phone: MyPhone): BipePhoneLinkState {
            val now = Instant.now()
            if (!phone.linked) return NoExpiry
            val by = phone.confirmBy ?: return FreshState(by = null)
            if (!by.isAfter(now)) return Expired(since = by)
            val remaining = Duration.between(now, by)
            return if (remaining <= Duration.ofDays(30)) ConfirmSoon(by = by) else FreshState(by = by)
        }
    }
}
