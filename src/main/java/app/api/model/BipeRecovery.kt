/*
 * Data class for a recovery record: an id, a method, a purpose, a state and three Instant
 * timestamps handled by InstantSerializer. readyAt and endedAt may be null. The companion holds
 * lazily created child serializers and points serializer() at BipeRecoverySerializer. An internal
 * constructor takes untyped values plus a seen-bit mask. It checks bits 0 to 4 through requireSeen
 * and casts readyAt and endedAt without a check.
 */
package app.api.model

import kotlinx.serialization.builtins.serializer
import java.time.Instant
import kotlinx.serialization.Serializable

/**
 * readyAt and endedAt default to null, so callers must supply only the first five properties.
 */
@Serializable
data class BipeRecovery(
    val id: String,
    val method: RecoveryMethod,
    val purpose: RecoveryPurpose,
    val state: RecoveryState2,
    @Serializable(with = InstantSerializer::class) val createdAt: Instant,
    @Serializable(with = InstantSerializer::class) val readyAt: Instant? = null,
    @Serializable(with = InstantSerializer::class) val endedAt: Instant? = null,
) {
    companion object {

        /** The child serializers, one per element in the descriptor's order. */
        val childSerializers: Array<Lazy<kotlinx.serialization.KSerializer<Any?>>> = arrayOf(
            lazySerializer { String.serializer() },
            lazySerializer { RecoveryMethod.serializer() },
            lazySerializer { RecoveryPurpose.serializer() },
            lazySerializer { RecoveryState2.serializer() },
        )

        fun serializer(): kotlinx.serialization.KSerializer<BipeRecovery> = BipeRecoverySerializer
    }


    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, id: Any?, method: Any?, purpose: Any?, state: Any?, createdAt: Any?, readyAt: Any?, endedAt: Any?, serializationConstructorMarker: Any?) : this(
        id = requireSeen(seen0, 0, BipeRecoverySerializer.descriptor, id) as String,
        method = requireSeen(seen0, 1, BipeRecoverySerializer.descriptor, method) as RecoveryMethod,
        purpose = requireSeen(seen0, 2, BipeRecoverySerializer.descriptor, purpose) as RecoveryPurpose,
        state = requireSeen(seen0, 3, BipeRecoverySerializer.descriptor, state) as RecoveryState2,
        createdAt = requireSeen(seen0, 4, BipeRecoverySerializer.descriptor, createdAt) as Instant,
        readyAt = readyAt as Instant?,
        endedAt = endedAt as Instant?,
    )
}

/** How an account is recovered; [serialName] is its wire text. */
enum class RecoveryMethod(val serialName: String) {
    EMAIL("email"), PHONE("phone"), TOKEN("token"), LINKED("linked");

    companion object {
        /**
         * Serialization of this enum goes through RecoveryMethodSerializer.
         */
        fun serializer(): kotlinx.serialization.KSerializer<RecoveryMethod> = RecoveryMethodSerializer
    }
}
