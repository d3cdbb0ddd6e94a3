package app.api.model

import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A queued account-deletion request and the time it falls due.
 */
@Serializable
data class BipeAccountDeletion(
    val id: String,
    @SerialName("created_at") val createdAt: Instant,
    @SerialName("due_at") val dueAt: Instant,
    /** Whether message redaction was requested. */
    @SerialName("redact_messages") val redactMessages: Boolean,
    /** Whether the request was made from this device. */
    @SerialName("from_this_device") val fromThisDevice: Boolean,
) {
    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, id: Any?, createdAt: Any?, dueAt: Any?, redactMessages: Any?, fromThisDevice: Any?) : this(
        id = requireSeen(seen0, 0, BipeAccountDeletionSerializer.descriptor, id) as String,
        createdAt = requireSeen(seen0, 1, BipeAccountDeletionSerializer.descriptor, createdAt) as Instant,
        dueAt = requireSeen(seen0, 2, BipeAccountDeletionSerializer.descriptor, dueAt) as Instant,
        redactMessages = requireSeen(seen0, 3, BipeAccountDeletionSerializer.descriptor, redactMessages) as Boolean,
        fromThisDevice = requireSeen(seen0, 4, BipeAccountDeletionSerializer.descriptor, fromThisDevice) as Boolean,
    )

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeAccountDeletion> = BipeAccountDeletionSerializer
    }
}

typealias AccountDeletion = BipeAccountDeletion

/** A deletion is cancelled by its id (AccountApi.cancelDeletion). */
typealias CancelDeletionRequest = BipeAccountDeletion
