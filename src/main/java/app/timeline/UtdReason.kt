package app.timeline

import org.gallarel.rustcomponents.sdk.EncryptedMessage
import uniffi.matrix_sdk_crypto.UtdCause

/** Why a message couldn't be decrypted, as the undecryptable bubble explains it. */
enum class UtdReason { UNKNOWN, HISTORY_NOT_ON_THIS_PHONE, NOT_SHARED, BEFORE_JOINED, UNAPPROVED_DEVICE }

/** Why [message] couldn't be decrypted, from the SDK's cause. */
fun utdReasonOf(message: EncryptedMessage): UtdReason = when ((message as? EncryptedMessage.MegolmV1AesSha2)?.cause) {
    UtdCause.SENT_BEFORE_WE_JOINED -> UtdReason.BEFORE_JOINED
    UtdCause.HISTORICAL_MESSAGE_AND_BACKUP_IS_DISABLED, UtdCause.HISTORICAL_MESSAGE_AND_DEVICE_IS_UNVERIFIED -> UtdReason.HISTORY_NOT_ON_THIS_PHONE
    UtdCause.WITHHELD_BY_SENDER, UtdCause.WITHHELD_FOR_UNVERIFIED_OR_INSECURE_DEVICE -> UtdReason.NOT_SHARED
    UtdCause.VERIFICATION_VIOLATION, UtdCause.UNSIGNED_DEVICE -> UtdReason.UNAPPROVED_DEVICE
    else -> UtdReason.UNKNOWN
}
