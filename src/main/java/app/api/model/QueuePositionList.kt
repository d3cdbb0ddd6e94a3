package app.api.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.Serializable

/**
 * places is required, and an empty list still decodes.
 */
@Serializable
data class QueuePositionList(val places: List<BipeQueuePosition>) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<QueuePositionList> = QueuePositionListSerializer

        /** Slot 0 holds the serializer of List<BipeQueuePosition>. */
        val childSerializers: Array<Lazy<kotlinx.serialization.KSerializer<List<BipeQueuePosition>>>> = Array(1) { lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(BipeQueuePosition.serializer()) } }
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, places: Any?) : this(
        places = requireSeen(seen0, 0, QueuePositionListSerializer.descriptor, places) as List<BipeQueuePosition>,
    )
}
