package app.api.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

/**
 * Only userId is required. createdAt defaults to null and each change list defaults to empty.
 */
@Serializable
data class BipeProfileFacts(
    val userId: String,
    val createdAt: String? = null,
    val nameChanges: List<String> = emptyList(),
    val photoChanges: List<String> = emptyList(),
    val numberMovedOut: List<String> = emptyList(),
    val numberMovedIn: List<String> = emptyList(),
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeProfileFacts> = BipeProfileFactsSerializer

        /** Slots 2 to 5 hold the serializers of the four change lists. */
        val serializers: Array<Lazy<kotlinx.serialization.KSerializer<Any?>>> = Array(6) { lazySerializer { ListSerializer(String.serializer()) } }
    }

    /** The deserializer's constructor: bit i of [seen] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen: Int, userId: String?, createdAt: String?, nameChanges: List<Any?>?, photoChanges: List<Any?>?, numberMovedOut: List<Any?>?, numberMovedIn: List<Any?>?) : this(
        requireSeen(seen, 0, BipeProfileFactsSerializer.descriptor, userId) as String,
        createdAt,
        (nameChanges ?: emptyList<String>()) as List<String>,
        (photoChanges ?: emptyList<String>()) as List<String>,
        (numberMovedOut ?: emptyList<String>()) as List<String>,
        (numberMovedIn ?: emptyList<String>()) as List<String>,
    )
}

/** Other names the callers give the profile facts of one user. */
typealias ProfileFacts2 = BipeProfileFacts
typealias BipeProfileFact = BipeProfileFacts

typealias ProfileFacts = BipeProfileFacts
