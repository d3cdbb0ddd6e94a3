package app.api.model

import kotlinx.serialization.Serializable

/**
 * Only nextAvailableAt may be absent; the other three keys are required.
 */
@Serializable
data class BipeMyInvites(
    val quota: Int,
    val available: Int,
    val nextAvailableAt: String? = null,
    val invites: List<SerializerProvider>,
)
