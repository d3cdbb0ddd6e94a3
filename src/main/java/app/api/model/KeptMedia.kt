package app.api.model

import java.time.Instant
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.Serializable

/**
 * All three fields are required in input, since none has a default.
 */
@Serializable
data class BipeKeptMedia(
    val mediaId: String,
    val reason: BipeMediaKeepReason,
    val keptAt: Instant,
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeKeptMedia> = BipeKeptMediaSerializer.instance

        /** The child serializers, one per element in the descriptor's order. */
        val serializers: Array<Lazy<kotlinx.serialization.KSerializer<Any?>>> = arrayOf(
            lazySerializer { String.serializer() },
            lazySerializer { BipeMediaKeepReason.serializer() },
            lazySerializer { InstantSerializer },
        )
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, mediaId: Any?, reason: Any?, keptAt: Any?) : this(
        mediaId = requireSeen(seen0, 0, BipeKeptMediaSerializer.instance.descriptor, mediaId) as String,
        reason = requireSeen(seen0, 1, BipeKeptMediaSerializer.instance.descriptor, reason) as BipeMediaKeepReason,
        keptAt = requireSeen(seen0, 2, BipeKeptMediaSerializer.instance.descriptor, keptAt) as Instant,
    )
}

/** Other names the callers give a kept media entry. */
typealias KeptMedia = BipeKeptMedia
typealias BipeMediaRef = BipeKeptMedia
typealias BipeKeptMediaEntry = BipeKeptMedia
