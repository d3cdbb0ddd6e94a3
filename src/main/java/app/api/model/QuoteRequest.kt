/*
 * Holds a quote request as four required strings and returns BipeQuoteRequestSerializer from its
 * companion serializer(). The internal constructor sends each argument through requireSeen with
 * indices 0 to 3 and casts it to String; none of the fields has a default.
 */
package app.api.model

import kotlinx.serialization.Serializable

@Serializable
data class QuoteRequest(
    val id: String,
    val businessId: String,
    val customerId: String,
    val createdAt: String,
) {
    /**
     * The printed name is BipeQuoteRequest rather than the class name.
     */
    override fun toString(): String =
        "BipeQuoteRequest(id=$id, businessId=$businessId, customerId=$customerId, createdAt=$createdAt)"

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<QuoteRequest> = BipeQuoteRequestSerializer
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, id: Any?, businessId: Any?, customerId: Any?, createdAt: Any?) : this(
        id = requireSeen(seen0, 0, BipeQuoteRequestSerializer.descriptor, id) as String,
        businessId = requireSeen(seen0, 1, BipeQuoteRequestSerializer.descriptor, businessId) as String,
        customerId = requireSeen(seen0, 2, BipeQuoteRequestSerializer.descriptor, customerId) as String,
        createdAt = requireSeen(seen0, 3, BipeQuoteRequestSerializer.descriptor, createdAt) as String,
    )
}
