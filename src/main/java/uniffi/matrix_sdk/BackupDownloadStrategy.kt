package uniffi.matrix_sdk

/**
 * When room keys are fetched from the key backup: once, after a message fails to decrypt, or only when asked.
 */
enum class BackupDownloadStrategy {
    ONE_SHOT,
    AFTER_DECRYPTION_FAILURE,
    MANUAL;

    companion object
}
