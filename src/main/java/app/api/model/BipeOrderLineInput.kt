package app.api.model

import kotlinx.serialization.Serializable

/** One requested order line: an item and its quantity. */
@Serializable
data class BipeOrderLineInput(val itemId: String, val quantity: Int)
