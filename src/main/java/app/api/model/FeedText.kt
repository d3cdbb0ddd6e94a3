package app.api.model

import kotlinx.serialization.Serializable

/**
 * text has no default, so input without it fails to decode.
 */
@Serializable()
data class FeedText(
    val text:String
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<FeedText> = FeedTextSerializer
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, text: Any?) : this(
        text = requireSeen(seen0, 0, FeedTextSerializer.descriptor, text) as String,
    )
}
