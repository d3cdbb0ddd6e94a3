/*
 * A serializable record of one link change, holding an id, a provider, the change and the instant
 * it happened.
 */
package app.account2

import app.api.model.lazySerializer
import kotlinx.serialization.builtins.serializer
import java.time.Instant
import kotlinx.serialization.Serializable

@Serializable
data class BipeLinkEvent(
    val id: String,
    val provider: LinkProvider,
    val change: LinkChange,
    val at: Instant,
) {
    companion object {
        /**
         * Returns LinkEventSerializer instead of a generated serializer. The childSerializers
         * array below gives lazy serializers only for id, provider and change, not for the
         * Instant.
         */
        fun serializer(): kotlinx.serialization.KSerializer<BipeLinkEvent> = LinkEventSerializer

        /** The child serializers, one per element in the descriptor's order. */
        val childSerializers: Array<Lazy<kotlinx.serialization.KSerializer<Any?>>> = arrayOf(
            lazySerializer { String.serializer() },
            lazySerializer { LinkProvider.serializer() },
            lazySerializer { LinkChange.serializer() },
        )
    }
}
