package app.api.model

import kotlinx.serialization.Serializable

/**
 * Only visitServiceId may be left out, and it then decodes as null.
 */
@Serializable
data class QuoteLinkBody(
    val customerName: String,
    val lines: List<String>,
    val validUntil: String,
    val visitServiceId: String? = null,
)
