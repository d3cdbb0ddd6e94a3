package app.api.model

import kotlinx.serialization.Serializable

/**
 * QuoteListSerializer defines the wire format instead of the plugin default.
 */
@Serializable(with = QuoteListSerializer::class)
data class QuoteList(val quotes: List<BipeQuote>)
