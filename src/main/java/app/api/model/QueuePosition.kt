/*
 * Holds a queue place, a position number and an optional wait that defaults to null. The seen-bit
 * constructor requires bits 0 and 1 and passes wait through as read, so an absent wait stays null.
 */
package app.api.model

import kotlinx.serialization.Serializable

@Serializable
public data class BipeQueuePosition(
    val place: BipeQueuePlace,
    val position: Int,
    val wait: BipeQueueWait? = null,
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeQueuePosition> = BipeQueuePositionSerializer
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, place: Any?, position: Any?, wait: Any?) : this(
        place = requireSeen(seen0, 0, BipeQueuePositionSerializer.descriptor, place) as BipeQueuePlace,
        position = requireSeen(seen0, 1, BipeQueuePositionSerializer.descriptor, position) as Int,
        wait = wait as BipeQueueWait?,
    )
}

typealias QueuePosition = BipeQueuePosition
