package app.api.model

import kotlinx.serialization.Serializable

/**
 * The key is the property name, requests. It is required, since it has no default.
 */
@Serializable
data class QuoteRequestList(
    val requests: List<QuoteRequest>
)
