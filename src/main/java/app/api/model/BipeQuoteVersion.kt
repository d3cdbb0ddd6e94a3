/*
 * Defines the data held for one quote version and ties it to BipeQuoteVersionSerializer through
 * the companion. It also keeps lazily built list serializers for the lines property. The seen0
 * constructor passes the six required fields through requireSeen with bits 0 to 5, while
 * visitServiceId takes its argument as is, so a null argument yields null.
 */
package app.api.model

import kotlinx.serialization.builtins.ListSerializer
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
) {
    /**
     * Each of the four slots runs the same initializer, so any slot yields a ListSerializer of
     * BipeQuoteLineView. PUBLICATION mode may build it more than once under concurrent first
     * access, but every reader then sees the one stored value.
     */
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeQuoteVersion> = BipeQuoteVersionSerializer

        /** Slot 3 holds the serializer of List<BipeQuoteLineView>. */
        val serializers: Array<Lazy<kotlinx.serialization.KSerializer<List<BipeQuoteLineView>>>> = Array(4) { lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(BipeQuoteLineView.serializer()) } }
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, version: Any?, createdAt: Any?, validUntil: Any?, lines: Any?, totalAmountCents: Any?, currency: Any?, visitServiceId: Any?) : this(
        version = requireSeen(seen0, 0, BipeQuoteVersionSerializer.descriptor, version) as Int,
        createdAt = requireSeen(seen0, 1, BipeQuoteVersionSerializer.descriptor, createdAt) as String,
        validUntil = requireSeen(seen0, 2, BipeQuoteVersionSerializer.descriptor, validUntil) as String,
        lines = requireSeen(seen0, 3, BipeQuoteVersionSerializer.descriptor, lines) as List<BipeQuoteLineView>,
        totalAmountCents = requireSeen(seen0, 4, BipeQuoteVersionSerializer.descriptor, totalAmountCents) as Long,
        currency = requireSeen(seen0, 5, BipeQuoteVersionSerializer.descriptor, currency) as String,
        visitServiceId = visitServiceId as String?,
    )
}

typealias QuoteVersion = BipeQuoteVersion
