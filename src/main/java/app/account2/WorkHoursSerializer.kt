/*
 * Serializes BipeWorkHours with kotlinx.serialization through a three-element descriptor: required
 * enabled and time_zone, and optional days. The list serializer for days comes from
 * BipeWorkHours.serializers[2] and is used both to decode and to encode. Decoding collects
 * elements in any order until DECODE_DONE, then builds the object. Encoding always writes enabled
 * and time_zone and writes days only when the list is non-empty or the format encodes defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.account2

import app.account2.Day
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
object WorkHoursSerializer : GeneratedSerializer<BipeWorkHours> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.account.BipeWorkHours", this, 3).apply {
        addElement("enabled", false)
        addElement("time_zone", false)
        addElement("days", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        Boolean.serializer(),
        String.serializer(),
        BipeWorkHours.serializers[2].value as KSerializer<*>
    )

    override fun deserialize(decoder: Decoder): BipeWorkHours = decoder.beginStructure(descriptor).run {
        var enabled = false
        var timeZone: String? = null
        var days: List<Day>? = null

        var shouldDecode = true
        while (shouldDecode) {
            // Any index other than 0, 1, 2 or DECODE_DONE throws UnknownFieldException.
            when (val index = decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> shouldDecode = false
                0 -> enabled = decodeBooleanElement(descriptor, index = 0)
                1 -> timeZone = decodeStringElement(descriptor, index = 1)
                2 -> days = decodeSerializableElement(descriptor, index = 2, BipeWorkHours.serializers[2].value as DeserializationStrategy<List<Day>>, days)
                else -> throw UnknownFieldException(index)
            }
        }

        endStructure(descriptor)

        // A missing enabled stays false and missing days become an empty list. Input without
        // time_zone makes the non-null assertion throw NullPointerException.
        BipeWorkHours(
            enabled = enabled,
            timeZone = timeZone!!,
            days = days ?: emptyList(),

        )
    }

    override fun serialize(encoder: Encoder, value: BipeWorkHours) = encoder.beginStructure(descriptor).run {
        encodeBooleanElement(descriptor, index = 0, value.enabled)
        encodeStringElement(descriptor, index = 1, value.timeZone)
        // An empty days list is left out unless the format encodes defaults; decoding turns its
        // absence back into an empty list.
        if (shouldEncodeElementDefault(descriptor, index = 2) || value.days != emptyList<Day>()) {
            encodeSerializableElement(descriptor, index = 2, BipeWorkHours.serializers[2].value as SerializationStrategy<List<Day>>, value.days)
        }
        endStructure(descriptor)
    }
}
