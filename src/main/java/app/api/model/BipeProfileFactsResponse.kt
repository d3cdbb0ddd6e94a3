/*
 * Wraps the list of profile facts in a single required element at index 0. The companion keeps a
 * lazily created list serializer for that element, and the internal constructor builds the object
 * from a mask in which bit 0 marks facts.
 */
package app.api.model

import kotlinx.serialization.Serializable

/** The profile facts of the users asked for. */
@Serializable
data class BipeProfileFactsResponse(
  val facts: List<BipeProfileFact>,
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeProfileFactsResponse> = BipeProfileFactsResponseSerializer

        /**
         * Index 0 holds the list serializer for facts. It is built on first access and reused
         * after that.
         */
        val serializers: Array<Lazy<kotlinx.serialization.KSerializer<List<BipeProfileFact>>>?> = arrayOf(
            lazy { kotlinx.serialization.builtins.ListSerializer(BipeProfileFact.serializer()) },
        )
    }

    internal constructor(seen: Int, facts: List<BipeProfileFact>?) : this(
        requireSeen(seen, 0, BipeProfileFactsResponseSerializer.descriptor, facts) as List<BipeProfileFact>,
    )
}
