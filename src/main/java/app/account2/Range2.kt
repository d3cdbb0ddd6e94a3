/*
 * Range2 holds a start and an end time as strings, and DEFAULT gives 09:00 to 18:00. The
 * companion's serializer() returns RangeSerializer, which treats both elements as required. On
 * read, RangeSerializer collects the elements by index. It fails with a MissingFieldException
 * naming every absent element.
 */
package app.account2

import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.Serializable

@Serializable
data class Range2(
    val start: String,
    val end: String,
) {
    /**
     * The printed name is Range, not Range2.
     */
    override fun toString(): String = "Range(start=$start, end=$end)"

    companion object {
        fun serializer(): KSerializer<Range2> = RangeSerializer

        /** The range a day gets when it is opened: 09:00 to 18:00. */
        val DEFAULT = Range2("09:00", "18:00")
    }
}

/** A work-hours range under the name the day's serializer gives it. */
typealias Range = Range2

/** Serializer for [Range2]: start and end, both required. */
internal object RangeSerializer : KSerializer<Range2> {
    /**
     * element<String> leaves both elements non-optional, so each must appear in the input.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("chat.bipe.shared.account.BipeWorkHours.Range") {
        element<String>("start")
        element<String>("end")
    }

    override fun serialize(encoder: Encoder, value: Range2) = encoder.encodeStructure(descriptor) {
        encodeStringElement(descriptor, 0, value.start)
        encodeStringElement(descriptor, 1, value.end)
    }

    override fun deserialize(decoder: Decoder): Range2 = decoder.decodeStructure(descriptor) {
        // Slot i holds element i, and a slot stays null until that element is read.
        val texts = arrayOfNulls<String>(2)
        while (true) {
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                // If an element appears twice, the later value overwrites the earlier one.
                0, 1 -> texts[index] = decodeStringElement(descriptor, index)
                else -> throw SerializationException("Unknown element $index")
            }
        }
        // With input holding only start, missing is ["end"], and the exception carries that list
        // and the descriptor's serial name.
        val missing = (0..1).filter { texts[it] == null }.map { descriptor.getElementName(it) }
        if (missing.isNotEmpty()) throw MissingFieldException(missing, descriptor.serialName)
        // Both slots are non-null here because the missing check above has already thrown
        // otherwise.
        Range2(texts[0]!!, texts[1]!!)
    }
}
