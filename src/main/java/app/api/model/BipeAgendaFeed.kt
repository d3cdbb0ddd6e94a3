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


    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeAgendaFeed> = BipeAgendaFeedSerializer
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, url: Any?, includeCustomerFirstName: Any?) : this(
        url = requireSeen(seen0, 0, BipeAgendaFeedSerializer.descriptor, url) as String,
        includeCustomerFirstName = requireSeen(seen0, 1, BipeAgendaFeedSerializer.descriptor, includeCustomerFirstName) as Boolean,
    )
}
