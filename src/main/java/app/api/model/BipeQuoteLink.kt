/*
 * Serializable pairing of a BipeQuote with its link and business name; serializer() returns
 * BipeQuoteLinkSerializer.
 */
package app.api.model

import kotlinx.serialization.Serializable

@Serializable
data class BipeQuoteLink(
    val quote: BipeQuote,
    val link: String,
    val businessName: String,
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeQuoteLink> = BipeQuoteLinkSerializer
    }
}
