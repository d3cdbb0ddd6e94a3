/*
 * Holds one quote line: itemId and name may be null and default to null, quantity is a Double that
 * allows fractions, and unitAmountCents is a Long; BipeQuoteLineInput aliases it.
 */
package app.api.model

import kotlinx.serialization.Serializable

@Serializable
data class QuoteLineInput(
    val itemId: String? = null,
    val name: String? = null,
    val quantity: Double,
    val unitAmountCents: Long
) {
    override fun toString(): String =
        "BipeQuoteLineInput(itemId=$itemId, name=$name, quantity=$quantity, unitAmountCents=$unitAmountCents)"

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<QuoteLineInput> = BipeQuoteLineInputSerializer
    }
}

typealias BipeQuoteLineInput = QuoteLineInput
