/*
 * Serializes Day with kotlinx.serialization through a two-element descriptor: a required int day
 * and an optional ranges list whose serializer comes from Day.childSerializers[1]. Decoding reads
 * elements in any order until DECODE_DONE, then builds Day. Encoding always writes day and writes
 * ranges only when the list is non-empty or the format encodes defaults. The file-level
 * suppression lets it reach kotlinx internal classes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.account2

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object WorkHoursDaySerializer : GeneratedSerializer<Day> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.account.Day", this, 2).apply {
        addElement("day", false)
        addElement("ranges", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Int.serializer(),
        Day.childSerializers[1].value as KSerializer<*>
    )

    override fun deserialize(decoder: Decoder): Day = decoder.beginStructure(descriptor).run {
        var day = 0
        var ranges: List<Range>? = null

        var shouldDecode = true
        while (shouldDecode) {
            // Any index other than 0, 1 or DECODE_DONE throws UnknownFieldException.
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> shouldDecode = false
                0 -> day = decodeIntElement(descriptor, index = 0)
                1 -> ranges = decodeSerializableElement(descriptor, index = 1, Day.childSerializers[1].value as DeserializationStrategy<List<Range>>, ranges)
                else -> throw UnknownFieldException(index)
            }
        }

        endStructure(descriptor)

        // A missing day stays 0 and missing ranges become an empty list.
        Day(
            day = day,
            ranges = ranges ?: emptyList(),

        )
    }

    override fun serialize(encoder: Encoder, value: Day) = encoder.beginStructure(descriptor).run {
        encodeIntElement(descriptor, index = 0, value.day)
        // Skipping an empty list shortens output, and decoding restores it as empty, so a round
        // trip gives an equal Day.
        if (shouldEncodeElementDefault(descriptor, index = 1) || value.ranges != emptyList<Range>()) {
            encodeSerializableElement(descriptor, index = 1, Day.childSerializers[1].value as SerializationStrategy<List<Range>>, value.ranges)
        }
        endStructure(descriptor)
    }
}
