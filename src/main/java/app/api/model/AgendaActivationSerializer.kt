/*
 * Converts AgendaActivation to and from any kotlinx.serialization format as a structure of two
 * required strings, template_id and time_zone. The init block builds the descriptor, and its
 * element order fixes indexes 0 and 1, which deserialize, serialize and childSerializers all rely
 * on. Decoding takes elements in whatever order the decoder reports them and records each one in a
 * bit mask. It then fails if either element is absent. Encoding always writes both.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object AgendaActivationSerializer : GeneratedSerializer<AgendaActivation> {
    override val descriptor: SerialDescriptor

    /**
     * The order of addElement calls defines the indexes, so moving or inserting an element needs
     * matching changes in childSerializers, deserialize and serialize.
     */
    init {
        val serialDesc = PluginGeneratedSerialDescriptor(
            "chat.bipe.shared.api.AgendaActivation",
            this,
            2,
        )
        serialDesc.addElement("template_id", false)
        serialDesc.addElement("time_zone", false)
        descriptor = serialDesc
    }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(StringSerializer, StringSerializer)

    override fun deserialize(decoder: Decoder): AgendaActivation {
        val dec = decoder.beginStructure(descriptor)
        var isDone = false
        // Bit 1 marks template_id and bit 2 marks time_zone, so a value of 3 means both were read.
        var seenMask = 0
        var readTemplateId: String? = null
        var readTimeZone: String? = null

        while (!isDone) {
            // Any index other than DECODE_DONE, 0 or 1 is rejected with UnknownFieldException.
            val index = dec.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> isDone = true

                0 -> {
                    readTemplateId = dec.decodeStringElement(descriptor, 0)
                    seenMask = seenMask or 1
                }
                1 -> {
                    readTimeZone = dec.decodeStringElement(descriptor, 1)
                    seenMask = seenMask or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }

        dec.endStructure(descriptor)
        // Both elements are required; missing ones are reported as missing fields.
        if ((seenMask and 3) != 3) throwMissingFieldException(seenMask, 3, descriptor)
        // Example: input with only template_id leaves the mask at 1, so the check above throws for
        // time_zone. The non-null assertions below are reached only when both elements were read.
        return AgendaActivation(
            templateId = readTemplateId!!,
            timeZone = readTimeZone!!,
        )
    }

    override fun serialize(encoder: Encoder, value: AgendaActivation) {
        val enc = encoder.beginStructure(descriptor)
        enc.encodeStringElement(descriptor, 0, value.templateId)
        enc.encodeStringElement(descriptor, 1, value.timeZone)
        enc.endStructure(descriptor)
    }
}
