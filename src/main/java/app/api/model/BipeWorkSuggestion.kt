package app.api.model

import kotlinx.serialization.Serializable

/**
 * Neither field has a default, so both keys are required when decoding.
 */
@Serializable
public data class BipeWorkSuggestion(
  public val id: String,

  public val tool: String
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeWorkSuggestion> = BipeWorkSuggestionSerializer.instance
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, id: Any?, tool: Any?) : this(
        id = requireSeen(seen0, 0, BipeWorkSuggestionSerializer.instance.descriptor, id) as String,
        tool = requireSeen(seen0, 1, BipeWorkSuggestionSerializer.instance.descriptor, tool) as String,
    )
}

typealias WorkSuggestion = BipeWorkSuggestion
