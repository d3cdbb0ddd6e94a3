/*
 * Converts CreatedBrandMarkInvite to and from a three-field structure: a nested invite handled by
 * BipeBrandMarkInviteSerializer, followed by code and link strings. deserialize collects the
 * fields in any input order into locals and a bit mask and passes both to the model's constructor.
 * serialize writes the three fields in index order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object BipeCreatedBrandMarkInviteSerializer : GeneratedSerializer<CreatedBrandMarkInvite> {
    override val descriptor: SerialDescriptor = run {
        val generatedSerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeCreatedBrandMarkInvite", this, 3)
        // All three elements are added as required, matching the nested serializer at index 0 and
        // the string serializers at 1 and 2 in childSerializers.
        generatedSerialDescriptor.addElement("invite", false)
        generatedSerialDescriptor.addElement("code", false)
        generatedSerialDescriptor.addElement("link", false)
        generatedSerialDescriptor
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(BipeBrandMarkInviteSerializer, StringSerializer, StringSerializer)
    }

    override fun deserialize(decoder: Decoder): CreatedBrandMarkInvite {
        val descriptor2 = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor2)
        var invite: BrandMarkInvite? = null
        // Bit set of the elements read so far
        var seen = 0
        var code: String? = null
        var link: String? = null
        var decoding = true
        // Bits 1, 2 and 4 mark invite, code and link, so all three present gives 7 and an input
        // with only code and link gives 6.
        while (decoding) {
            val index = compositeDecoder.decodeElementIndex(descriptor2)
            if (index != -1) {
                if (index == 0) {
                    // The invite read so far is passed as the previous value, so a repeated invite
                    // key hands the earlier object to the decoder; the result is cast back to
                    // BrandMarkInvite?.
                    invite = compositeDecoder.decodeSerializableElement(descriptor2, 0, BipeBrandMarkInviteSerializer, invite) as BrandMarkInvite?
                    seen = seen or 1
                } else if (index == 1) {
                    code = compositeDecoder.decodeStringElement(descriptor2, 1)
                    seen = seen or 2
                } else if (index == 2) {
                    link = compositeDecoder.decodeStringElement(descriptor2, 2)
                    seen = seen or 4
                } else {
                    throw UnknownFieldException(index)
                }
            } else {
                decoding = false
            }
        }
        compositeDecoder.endStructure(descriptor2)
        // A missing field arrives as null with its bit clear.
        return CreatedBrandMarkInvite(seen, invite, code, link)
    }

    override fun serialize(encoder: Encoder, value: CreatedBrandMarkInvite) {
        val descriptor2 = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor2)
        compositeEncoder.encodeSerializableElement(descriptor2, 0, BipeBrandMarkInviteSerializer, value.invite)
        compositeEncoder.encodeStringElement(descriptor2, 1, value.code)
        compositeEncoder.encodeStringElement(descriptor2, 2, value.link)
        compositeEncoder.endStructure(descriptor2)
    }
}
