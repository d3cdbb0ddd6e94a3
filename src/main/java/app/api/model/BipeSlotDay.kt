/*
 * Declares the serializable day record, a date string with its slots, plus companion hooks that
 * return BipeSlotDaySerializer and lazily built element serializers.
 */
package app.api.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class BipeSlotDay(
    val date: String,
    val slots: List<BipeSlot>,
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeSlotDay> = BipeSlotDaySerializer

        /** Slot 1 holds the serializer of List<BipeSlot>. */
        val serializers: Array<Lazy<kotlinx.serialization.KSerializer<List<BipeSlot>>>> = Array(2) { lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(BipeSlot.serializer()) } }
    }
}

typealias SlotDay = BipeSlotDay
