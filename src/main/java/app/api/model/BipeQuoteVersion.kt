package app.api.model

import kotlinx.serialization.Serializable

/**
 * A priced quote version: a line breakdown plus a total.
 */
@Serializable
data class BipeQuoteVersion(
    val version: Int,
    val createdAt: String,
    val validUntil: String,
    val lines: List<BipeQuoteLineView>,
    val totalAmountCents: Long,
    val currency: String,
    val visitServiceId: String? = null,
)
