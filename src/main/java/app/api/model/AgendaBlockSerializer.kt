/*
 * Converts AgendaBlock to and from a structure of three required elements, agenda_ids, start and
 * end, at indices 0, 1 and 2. The descriptor fixes those indices. serialize writes the elements in
 * that order. deserialize reads keys in whatever order the decoder reports them, holds each in a
 * nullable local and builds the block only after the structure ends. The list goes through the
 * serializer in slot 0 of AgendaBlock.serializers, read through .value, while both times are plain
 * strings.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
internal object AgendaBlockSerializer : GeneratedSerializer<AgendaBlock> {
    /**
     * Element order here sets the indices used by serialize, deserialize and childSerializers, so
     * adding or reordering an element means renumbering all three together; no element is marked
     * optional.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("chat.bipe.shared.api.AgendaBlock") {
        element(elementName = "agenda_ids", descriptor = AgendaBlock.serializers[0].value.descriptor,
            isOptional = false)
        element(elementName = "start", descriptor = String.serializer().descriptor,
            isOptional = false)
        element(elementName = "end", descriptor = String.serializer().descriptor,
            isOptional = false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(AgendaBlock.serializers[0].value, String.serializer(), String.serializer())

    override fun serialize(encoder: Encoder, `value`: AgendaBlock) {
        encoder.beginStructure(descriptor).also { compositeEncoder ->
            compositeEncoder.encodeSerializableElement(descriptor = descriptor, index = 0,
                serializer = AgendaBlock.serializers[0].value, value = value.agendaIds)
            compositeEncoder.encodeStringElement(descriptor = descriptor, index = 1, value = value.start)
            compositeEncoder.encodeStringElement(descriptor = descriptor, index = 2, value = value.end)
            compositeEncoder.endStructure(descriptor)
        }
    }

    override fun deserialize(decoder: Decoder): AgendaBlock {
        var agendaIds : List<String>? = null
        var start : String? = null
        var end : String? = null

        decoder.beginStructure(descriptor).also { compositeDecoder ->
            loop@ while (true) {
                // Yields the index of the next element in the input, or DECODE_DONE when the
                // structure has no more; any index outside 0..2 reaches the else branch.
                val decodeElementIndex = compositeDecoder.decodeElementIndex(descriptor)
                when (decodeElementIndex) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        // If agenda_ids appears twice, the earlier list is passed as previousValue
                        // and the format decides whether it is merged or replaced.
                        agendaIds = compositeDecoder.decodeSerializableElement(descriptor = descriptor, index = 0,
                        deserializer = AgendaBlock.serializers[0].value, previousValue = agendaIds)
                    }
                    1 -> {
                        start = compositeDecoder.decodeStringElement(descriptor = descriptor, index = 1)
                    }
                    2 -> {
                        end = compositeDecoder.decodeStringElement(descriptor = descriptor, index = 2)
                    }
                    else -> throw UnknownFieldException(decodeElementIndex)
                }
            }
            compositeDecoder.endStructure(descriptor)
            // All three fields are required; report every missing one at once.
            val missingFields = listOfNotNull(
                "agenda_ids".takeIf { agendaIds == null },
                "start".takeIf { start == null },
                "end".takeIf { end == null })
            // Example: input holding only start gives missingFields of agenda_ids and end, both
            // reported in one exception under their serial names.
            if (missingFields.isNotEmpty()) {
                throw MissingFieldException(missingFields, descriptor.serialName)
            }
            // Each !! holds here because the check above throws while any local is still null.
            return AgendaBlock(agendaIds = agendaIds!!,
                start = start!!,
                end = end!!)
        }
    }
}
