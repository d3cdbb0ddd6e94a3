/*
 * Converts AgendaSettings to and from structured formats through kotlinx.serialization as two
 * required elements, published and time_zone. The descriptor fixes their indices as 0 and 1, and
 * childSerializers lists Boolean then String in that same order. Deserialize and serialize both
 * address elements by those indices, so the descriptor, childSerializers and both methods must
 * change together. The file-level suppression lets the code reference library classes from the
 * internal package.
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
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

internal object AgendaSettingsSerializer : GeneratedSerializer<AgendaSettings> {
    /**
     * Indices follow the order of the addElement calls, so published is 0 and time_zone is 1. The
     * name strings are the keys a format reads and writes.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("chat.bipe.shared.api.AgendaSettings", this, 2).apply {
            addElement("published", isOptional = false)
            addElement("time_zone", isOptional = false)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            BooleanSerializer,
            StringSerializer,
        )

    override fun deserialize(decoder: Decoder): AgendaSettings {
        val compositeDecoder: CompositeDecoder = decoder.beginStructure(descriptor)
        var decodeDone = false
        // Bit 1 is set when published is read and bit 2 when time_zone is read. For input with
        // only time_zone, the mask ends as 2 and the constructor receives it with published still
        // false.
        var bitMask = 0
        var published = false
        var timeZone: String? = null
        // Elements may arrive in any order, and the loop runs until the decoder reports
        // DECODE_DONE. A repeated key overwrites the earlier value, and any index outside 0..1
        // throws UnknownFieldException.
        while (!decodeDone) {
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> decodeDone = true
                0 -> {
                    bitMask = bitMask or 1
                    published = compositeDecoder.decodeBooleanElement(descriptor, 0)
                }
                1 -> {
                    bitMask = bitMask or 2
                    timeZone = compositeDecoder.decodeStringElement(descriptor, 1)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        return AgendaSettings(
            bitMask,
            published,
            timeZone,
        )
    }

    /**
     * Writes both elements every time, in index order, with no default check because neither
     * element is optional.
     */
    override fun serialize(encoder: Encoder, value: AgendaSettings) {
        val compositeEncoder: CompositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeBooleanElement(descriptor, 0, value.published)
        compositeEncoder.encodeStringElement(descriptor, 1, value.timeZone)
        compositeEncoder.endStructure(descriptor)
    }
}
