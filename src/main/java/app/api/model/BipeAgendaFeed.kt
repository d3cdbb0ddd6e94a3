package app.api.model

import kotlinx.serialization.Serializable

/**
 * Neither field has a default, so both must appear in input.
 */
@Serializable
data class BipeAgendaFeed(
    val url: String,
    val includeCustomerFirstName: Boolean,
) {

}
