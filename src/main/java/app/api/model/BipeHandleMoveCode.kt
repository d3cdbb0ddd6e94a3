/*
 * Holds a code and its expiry Instant. Because expiresAt is @Contextual, the format needs an
 * Instant serializer registered in its serializers module at runtime. The companion returns
 * BipeHandleMoveCodeSerializer, and the internal constructor builds the object from a bit mask
 * with bit 0 for code and bit 1 for expiresAt.
 */
package app.api.model

import java.time.Instant
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
data class BipeHandleMoveCode(
  val code: String,
  @Contextual val expiresAt: Instant,
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeHandleMoveCode> = BipeHandleMoveCodeSerializer
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, code: Any?, expiresAt: Any?) : this(
        code = requireSeen(seen0, 0, BipeHandleMoveCodeSerializer.descriptor, code) as String,
        expiresAt = requireSeen(seen0, 1, BipeHandleMoveCodeSerializer.descriptor, expiresAt) as Instant,
    )
}
