package app.api.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Entries in places may be null, so callers must handle a null place.
 */
@Serializable
data class QueuePlaceList(val places: List<QueuePlace?>) {
    @Serializable
    data class Place(val position: Int, @SerialName(value = "eta_seconds") val etaSeconds: Int)

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<QueuePlaceList> = QueuePlaceListSerializer

        /** Slot 0 holds the serializer of List<QueuePlace?>. */
        val serializers: Array<Lazy<kotlinx.serialization.KSerializer<List<QueuePlace?>>>> = Array(1) { lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(QueuePlace.serializer().nullable) } }
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, places: Any?) : this(
        places = requireSeen(seen0, 0, QueuePlaceListSerializer.descriptor, places) as List<QueuePlace?>,
    )
}
