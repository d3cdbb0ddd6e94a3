/*
 * Describes a phone move by id, direction, state and an optional end instant. The deserializer's
 * constructor passes each of the three strings through requireSeen, which checks the matching bit
 * of the seen mask.
 */
package app.account2

import app.api.model.requireSeen
import java.time.Instant
import kotlinx.serialization.Serializable

@Serializable
data class BipePhoneMove(
    val id: String,
    val direction: String,
    val state: String,
    val ends: Instant? = null,
) {
    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    internal constructor(seen0: Int, id: String?, direction: String?, state: String?, ends: Instant?) : this(
        requireSeen(seen0, 0, PhoneMoveSerializer.descriptor, id) as String,
        requireSeen(seen0, 1, PhoneMoveSerializer.descriptor, direction) as String,
        requireSeen(seen0, 2, PhoneMoveSerializer.descriptor, state) as String,
        ends,
    )

    companion object {
        // Serialization of this type goes through PhoneMoveSerializer.
        fun serializer(): kotlinx.serialization.KSerializer<BipePhoneMove> = PhoneMoveSerializer
    }
}

/**
 * PhoneMove and BipePhoneMove name the same type.
 */
typealias PhoneMove = BipePhoneMove
