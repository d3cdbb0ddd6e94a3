/*
 * Converts SectorBody, one element named sector, to and from any kotlinx.serialization format. The
 * element is required but nullable: deserialize demands the key and accepts null as its value.
 * serialize always writes it, even when null, unlike the optional elements in
 * BipeBusinessDomainSerializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object SectorBodySerializer : GeneratedSerializer<SectorBody> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.SectorBody", this, 1).also { d ->
        d.addElement("sector", false)
    }
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer().nullable)
    override fun deserialize(decoder: Decoder): SectorBody {
        val desc = descriptor; val c = decoder.beginStructure(desc)
        // Set once the required element has been read; its value may be null.
        var seen = 0
        var sector: String? = null
        loop@ while (true) {
            val i = c.decodeElementIndex(desc)
            when (i) {
                CompositeDecoder.DECODE_DONE -> break@loop
                // Setting seen does not depend on the decoded value. With JSON input
                // {"sector":null} this gives seen = 1 and SectorBody(null), while {} leaves seen =
                // 0 and the check below throws.
                0 -> { sector = c.decodeNullableSerializableElement(desc, 0, String.serializer(), sector); seen = 1 }
                else -> throw UnknownFieldException(i)
            }
        }
        c.endStructure(desc)
        if ((seen and 1) != 1) throwMissingFieldException(seen, 1, desc)
        return SectorBody(sector)
    }
    override fun serialize(encoder: Encoder, value: SectorBody) {
        val desc = descriptor; val c = encoder.beginStructure(desc)
        // There is no shouldEncodeElementDefault check here: a null sector is written as an
        // explicit null, so a decoder using this same descriptor still finds the required key.
        c.encodeNullableSerializableElement(desc, 0, String.serializer(), value.sector)
        c.endStructure(desc)
    }
}
