package app.account2

import app.api.model.InstantSerializer
import java.time.Instant
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only toString is redacted; flowId and url stay readable as properties and through component
 * functions.
 */
@Serializable
@SerialName("chat.bipe.shared.account.BipeLinkWebStart")
data class BipeLinkWebStart(
    @SerialName("flow_id") val flowId: String,
    val url: String,
    @Serializable(with = InstantSerializer::class) @SerialName("expires_at") val expiresAt: Instant,
) {
    /**
     * Keeps the flow id and URL out of the string form.
     */
    override fun toString(): String = "BipeLinkWebStart(redacted)"
}
