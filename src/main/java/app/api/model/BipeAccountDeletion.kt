package app.api.model

import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A queued account-deletion request and the time it falls due.
 */
@Serializable
internal data class BipeAccountDeletion(
    val id: String,
    @SerialName("created_at") val createdAt: Instant,
    @SerialName("due_at") val dueAt: Instant,
    /** Whether message redaction was requested. */
    @SerialName("redact_messages") val redactMessages: Boolean,
    /** Whether the request was made from this device. */
    @SerialName("from_this_device") val fromThisDevice: Boolean,
)
