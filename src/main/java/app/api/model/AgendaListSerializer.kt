/*
 * Converts AgendaList to and from a structure with one required element, agendas, which is a list
 * of BipeAgenda. The descriptor declares that element and childSerializers exposes its serializer.
 * Both deserialize and serialize fetch that same list serializer lazily from index 0 of
 * AgendaList's companion serializers array. Decoding fills a local and a seen-mask and passes both
 * to the AgendaList constructor, mask first; encoding always writes the list.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object AgendaListSerializer : GeneratedSerializer<AgendaList> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(serialName = "chat.bipe.shared.api.AgendaList", generatedSerializer = this, elementsCount = 1).apply {
        // Index 0 is the only element, and it is the index the decode branch and the encode call
        // use.
        addElement("agendas", isOptional = false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(AgendaList.Companion.serializers.get(0).value as KSerializer<*>)
    }

    override fun deserialize(decoder: Decoder): AgendaList {
        val descriptor: SerialDescriptor = descriptor
        val compositeDecoder: CompositeDecoder = decoder.beginStructure(descriptor)

        var agendas: List<BipeAgenda>? = null
        // Seen-mask with a single bit: it ends as 1 when agendas was read and stays 0 when the
        // input lacked the key.
        var isSet = 0
        
        mainLoop@ while (true) {
            val index = compositeDecoder.decodeElementIndex(descriptor)
            when (index) {
                // Any index other than 0 falls to UnknownFieldException, because the descriptor
                // has only one element.
                CompositeDecoder.DECODE_DONE -> break@mainLoop
                0 -> {
                    agendas = compositeDecoder.decodeSerializableElement(descriptor, 0, AgendaList.Companion.serializers[0].value as KSerializer<List<BipeAgenda>>, agendas)
                    isSet = 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        return AgendaList(isSet, agendas)
    }

    override fun serialize(encoder: Encoder, value: AgendaList) {
        val descriptor: SerialDescriptor = descriptor
        val compositeEncoder: CompositeEncoder = encoder.beginStructure(descriptor)
        val serializer = AgendaList.Companion.serializers[0].value as KSerializer<List<BipeAgenda>>
        val agendas = value.agendas
        compositeEncoder.encodeSerializableElement(descriptor, 0, serializer, agendas)
        compositeEncoder.endStructure(descriptor)
    }
}
