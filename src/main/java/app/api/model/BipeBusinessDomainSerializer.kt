/*
 * Converts BipeBusinessDomain to and from any kotlinx.serialization format by hand, element by
 * element, under the serial name set in its descriptor. The descriptor fixes the element order:
 * index 0 is domain, and indices 1 to 3 are the optional verification fields. childSerializers
 * must list serializers in that same order. deserialize accepts elements in any order and fails
 * only when domain is absent. serialize always writes domain and writes the other three only when
 * they are non-null or the format asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import java.time.Instant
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
internal object BipeBusinessDomainSerializer : GeneratedSerializer<BipeBusinessDomain> {
    /**
     * The second argument of addElement marks an element optional; only domain passes false, so it
     * is the only key the decoder insists on.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeBusinessDomain", this, 4).also { d ->
        d.addElement("domain", false)
        d.addElement("verified_at", true)
        d.addElement("txt_name", true)
        d.addElement("txt_value", true)
    }
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), InstantSerializer.nullable, String.serializer().nullable, String.serializer().nullable)
    override fun deserialize(decoder: Decoder): BipeBusinessDomain {
        val desc = descriptor; val c = decoder.beginStructure(desc)
        // One bit per element read; only `domain` is required.
        var seen = 0
        var domain: String? = null; var verifiedAtSec: Instant? = null; var txtName: String? = null; var txtValue: String? = null
        // Reads indices until the decoder reports DECODE_DONE, so elements may arrive in any
        // order; any index outside 0 to 3 throws UnknownFieldException instead of being skipped.
        loop@ while (true) {
            val i = c.decodeElementIndex(desc)
            when (i) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> { domain = c.decodeStringElement(desc, 0); seen = seen or 1 }
                1 -> { verifiedAtSec = c.decodeNullableSerializableElement(desc, 1, InstantSerializer, verifiedAtSec); seen = seen or 2 }
                2 -> { txtName = c.decodeNullableSerializableElement(desc, 2, String.serializer(), txtName); seen = seen or 4 }
                3 -> { txtValue = c.decodeNullableSerializableElement(desc, 3, String.serializer(), txtValue); seen = seen or 8 }
                else -> throw UnknownFieldException(i)
            }
        }
        c.endStructure(desc)
        // Only bit 1 is tested. Input holding just verified_at gives seen = 2, and 2 and 1 = 0, so
        // it throws. Input holding just domain gives seen = 1 and builds an object whose other
        // three fields are null.
        if ((seen and 1) != 1) throwMissingFieldException(seen, 1, desc)
        return BipeBusinessDomain(domain!!, verifiedAtSec, txtName, txtValue)
    }
    override fun serialize(encoder: Encoder, value: BipeBusinessDomain) {
        val desc = descriptor; val c = encoder.beginStructure(desc)
        c.encodeStringElement(desc, 0, value.domain)
        // Each optional element is left out when its value is null and the format's
        // shouldEncodeElementDefault returns false, so a domain with no verification data can be
        // written with only the domain key.
        if (c.shouldEncodeElementDefault(desc, 1) || value.verifiedAt != null) c.encodeNullableSerializableElement(desc, 1, InstantSerializer, value.verifiedAt)
        if (c.shouldEncodeElementDefault(desc, 2) || value.txtName != null) c.encodeNullableSerializableElement(desc, 2, String.serializer(), value.txtName)
        if (c.shouldEncodeElementDefault(desc, 3) || value.txtValue != null) c.encodeNullableSerializableElement(desc, 3, String.serializer(), value.txtValue)
        c.endStructure(desc)
    }
}
