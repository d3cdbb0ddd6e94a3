/*
 * Gathers three unrelated helpers: an AES key kept in the Android keystore under an alias and
 * generated only when the alias holds none, a scheme name chosen by the device's first locale, and
 * the conversion of an identity and a name marker into the core's trust facts. The trust builder
 * derives a badge status and a confirmed flag, and uses them to decide which account and key
 * fields reach the core.
 */
package app.api

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.KeyStore
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import app.dalbera.model.ActionMarker
import app.dalbera.model.Identity
import app.dalbera.model.MarkerSome
import app.dalbera.model.VerifiedName
import app.dalbera.ui.PersonScheme
import chat.bipe.core.TrustFacts
import chat.bipe.core.TrustInput
import chat.bipe.core.trustFacts

object BipeUtils {
    /** The AES-256 GCM key kept in the Android keystore under [alias], made on first use. */
    fun getOrCreateAesKey(alias: String): SecretKey {
        // The keystore must be loaded, with no stream, before any lookup; otherwise getKey fails.
        val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        (keyStore.getKey(alias, null) as? SecretKey)?.let { return it }
        // Only reached when the alias holds no secret key, so later calls get the same key back.
        val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
        // The key only works with AES in GCM mode without padding, so callers' ciphers must use
        // that transformation.
        generator.init(
            KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setKeySize(256)
                .build(),
        )
        return generator.generateKey()
    }

    /** The scheme's name in the app's language: English for an English device, Portuguese otherwise. */
    fun getLocalizedString(scheme: PersonScheme, context: Context): String =
        if (context.resources.configuration.locales[0].language == "en") scheme.nameEn else scheme.namePtBR

    /**
     * The core's trust facts for [username]: its identity key and whether it was confirmed in
     * person or changed ([identity], null while unknown), and its name mark ([verified]).
     */
    internal fun buildTrustInfo(username: String, identity: Identity?, verified: ActionMarker): TrustFacts {
        val name = (verified as? VerifiedName)?.name
        // A verified name wins over the suspended marker. Any other marker gives null, which also
        // leaves both badge account and badge key null.
        val badgeStatus = if (name != null) "verified" else if (verified == MarkerSome) "suspended" else null
        // A null identity counts as unconfirmed, so the confirmation method, account and key are
        // all null.
        val confirmed = identity?.isVerified == true
        // Every timestamp is passed as null, so the core gets no times for changes, badges or
        // confirmations.
        return trustFacts(
            TrustInput(
                accountId = username,
                deviceKey = identity?.masterKey,
                lifecycleKnown = identity != null,
                deviceChangedAt = null,
                identityChangedAt = null,
                badgeStatus = badgeStatus,
                badgeAccountId = username.takeIf { badgeStatus != null },
                badgeDeviceKey = identity?.masterKey?.takeIf { badgeStatus != null },
                badgeName = name,
                badgeIssuedAt = null,
                confirmationMethod = if (confirmed) "in_person" else null,
                confirmationAccountId = username.takeIf { confirmed },
                confirmationDeviceKey = identity?.masterKey?.takeIf { confirmed },
                confirmedAt = null,
                priorInPersonConfirmedAt = null,
                warningKind = if (identity?.hasVerificationViolation == true) "identity_changed" else null,
            ),
        )
    }
}
