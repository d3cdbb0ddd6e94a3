package app.api.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.Serializable

/**
 * Neither property has a default, so both keys are required when decoding.
 */
@Serializable()
data class BipeSlotDays(
    val timeZone:String,
    val days:List<BipeSlotDay>
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeSlotDays> = SlotDaysSerializer

        /** The child serializers, one per element in the descriptor's order. */
        val serializers: Array<Lazy<kotlinx.serialization.KSerializer<Any?>>> = arrayOf(
            lazySerializer { String.serializer() },
            lazySerializer { ListSerializer(BipeSlotDay.serializer()) },
        )
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, timeZone: Any?, days: Any?) : this(
        timeZone = requireSeen(seen0, 0, SlotDaysSerializer.descriptor, timeZone) as String,
        days = requireSeen(seen0, 1, SlotDaysSerializer.descriptor, days) as List<BipeSlotDay>,
    )
}
