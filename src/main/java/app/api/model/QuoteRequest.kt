package app.api.model

import kotlinx.serialization.Serializable

/**
 * Every field is required, and createdAt is kept as a plain string.
 */
@Serializable
data class QuoteRequest(
    val id: String,
    val businessId: String,
    val customerId: String,
    val createdAt: String,
) {
    override fun toString(): String =
        "BipeQuoteRequest(id=$id, businessId=$businessId, customerId=$customerId, createdAt=$createdAt)"
}
