/*
 * Reads and writes BipeAgendaInput as a structure of three required elements, name, active and
 * sort, at indices 0, 1 and 2. Deserialize walks the element indices the decoder returns, fills
 * local values and a presence mask, then passes them all to the BipeAgendaInput constructor.
 * Serialize writes the three fields back in index order. The descriptor, childSerializers and both
 * methods share this index order, so adding or reordering an element means editing each of them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

internal object BipeAgendaInputSerializer : GeneratedSerializer<BipeAgendaInput> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeAgendaInput", this, 3).apply {
            addElement("name", isOptional = false)
            addElement("active", isOptional = false)
            addElement("sort", isOptional = false)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            StringSerializer,
            BooleanSerializer,
            IntSerializer,
        )

    override fun deserialize(decoder: Decoder): BipeAgendaInput {
        val compositeDecoder: CompositeDecoder = decoder.beginStructure(descriptor)
        var decodeDone = false
        // Bits 1, 2 and 4 mark name, active and sort as seen. Input that carries name and sort but
        // not active yields 1 or 4 = 5, with active left false.
        var bitMask = 0
        var name: String? = null
        var active = false
        // These are the values that reach the constructor when a key is missing: name stays null,
        // active stays false and sort stays 0.
        var sort = 0
        // Loops until DECODE_DONE. A key read twice keeps the last value, and an index the
        // descriptor does not define raises UnknownFieldException.
        while (!decodeDone) {
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> decodeDone = true
                0 -> {
                    bitMask = bitMask or 1
                    name = compositeDecoder.decodeStringElement(descriptor, 0)
                }
                1 -> {
                    bitMask = bitMask or 2
                    active = compositeDecoder.decodeBooleanElement(descriptor, 1)
                }
                2 -> {
                    bitMask = bitMask or 4
                    sort = compositeDecoder.decodeIntElement(descriptor, 2)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        return BipeAgendaInput(
            bitMask,
            name,
            active,
            sort,
        )
    }

    override fun serialize(encoder: Encoder, value: BipeAgendaInput) {
        val compositeEncoder: CompositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeStringElement(descriptor, 0, value.name)
        compositeEncoder.encodeBooleanElement(descriptor, 1, value.active)
        compositeEncoder.encodeIntElement(descriptor, 2, value.sort)
        compositeEncoder.endStructure(descriptor)
    }
}
