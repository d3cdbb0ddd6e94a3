package uniffi.matrix_sdk

/**
 * How the media of a call is encrypted: not at all, with per-participant keys, or with one shared
 * secret.
 */
sealed class EncryptionSystem {
    object Unencrypted : EncryptionSystem()

    object PerParticipantKeys : EncryptionSystem()

    data class SharedSecret(val secret: String) : EncryptionSystem() {
        companion object
    }

    companion object
}
