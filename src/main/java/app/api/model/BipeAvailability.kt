/*
 * Describes one weekly availability rule, a weekday number plus start and end text, and converts
 * it to and from any kotlinx.serialization format by hand. The companion hands out
 * BipeAvailabilitySerializer. Its descriptor lists three required elements at indices 0 to 2.
 * deserialize records each index it reads in a bitmask and fails unless all three appear, and
 * serialize always writes all three in index order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException
import kotlinx.serialization.Serializable

@Serializable
data class BipeAvailability(
    val weekday: Int,
    val start: String,
    val end: String,
) {
    companion object {
        fun serializer(): KSerializer<BipeAvailability> = BipeAvailabilitySerializer
    }
}

/** One rule of an agenda's weekly availability. */
typealias AvailabilityRule = BipeAvailability

/** Serializer for [BipeAvailability]: weekday, start and end, all required. */
object BipeAvailabilitySerializer : GeneratedSerializer<BipeAvailability> {
    /**
     * Element order here fixes the indices used by childSerializers, deserialize and serialize, so
     * adding or reordering an element means updating all three together.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeAvailability", this, 3).apply {
            addElement("weekday", false)
            addElement("start", false)
            addElement("end", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(IntSerializer, StringSerializer, StringSerializer)

    override fun deserialize(decoder: Decoder): BipeAvailability {
        val dec = decoder.beginStructure(descriptor)
        var seen = 0
        // Zero is only a placeholder: input that never sets weekday is rejected by the check after
        // the loop.
        var weekday = 0
        var start: String? = null
        var end: String? = null
        while (true) {
            val index = dec.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> weekday = dec.decodeIntElement(descriptor, 0)
                1 -> start = dec.decodeStringElement(descriptor, 1)
                2 -> end = dec.decodeStringElement(descriptor, 2)
                else -> throw UnknownFieldException(index)
            }
            // Runs only after a known index was read, since DECODE_DONE breaks out first and
            // unknown indices throw first.
            seen = seen or (1 shl index)
        }
        dec.endStructure(descriptor)
        // 7 is binary 111, one bit per element. For example, input with weekday and start but no
        // end leaves seen at 1 or 2 = 3, so the missing-field error is raised and the !! calls
        // below never see null.
        if (seen != 7) throwMissingFieldException(seen, 7, descriptor)
        return BipeAvailability(weekday, start!!, end!!)
    }

    override fun serialize(encoder: Encoder, value: BipeAvailability) {
        val enc = encoder.beginStructure(descriptor)
        enc.encodeIntElement(descriptor, 0, value.weekday)
        enc.encodeStringElement(descriptor, 1, value.start)
        enc.encodeStringElement(descriptor, 2, value.end)
        enc.endStructure(descriptor)
    }
}
