package app.api.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.Serializable

/**
 * QuoteListSerializer defines the wire format instead of the plugin default.
 */
@Serializable(with = QuoteListSerializer::class)
data class QuoteList(val quotes: List<BipeQuote>) {
    companion object {

        /** Slot 0 holds the serializer of List<BipeQuote>. */
        val childSerializers: Array<Lazy<kotlinx.serialization.KSerializer<List<BipeQuote>>>> = Array(1) { lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(BipeQuote.serializer()) } }

        fun serializer(): kotlinx.serialization.KSerializer<QuoteList> = QuoteListSerializer
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, quotes: Any?) : this(
        quotes = requireSeen(seen0, 0, QuoteListSerializer.descriptor, quotes) as List<BipeQuote>,
    )
}
