package app.api.model

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
internal data class OrderInput(
    val lines: List<OrderLineInput>,
    val fulfilment: String,
    @Required val payment: String = "in_person",
)
