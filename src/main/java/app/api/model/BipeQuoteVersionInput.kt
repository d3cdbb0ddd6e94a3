/*
 * Holds the input for a quote version: line items, a validUntil string and a visitServiceId that
 * defaults to null.
 */
package app.api.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

@Serializable
public data class BipeQuoteVersionInput(
    public val lines: List<QuoteLineInput>,
    public val validUntil: String,
    public val visitServiceId: String? = null,
) {
    public companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeQuoteVersionInput> = BipeQuoteVersionInputSerializer

        /**
         * There is one slot per property. Only lines has a serializer, built lazily with
         * PUBLICATION, so racing threads may each build one but all see the first one stored.
         */
        public val serializers: Array<Lazy<KSerializer<Any>>?> =
            arrayOf(lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(QuoteLineInput.serializer()) as KSerializer<Any> }, null, null)
    }
}

typealias QuoteVersionInput = BipeQuoteVersionInput
