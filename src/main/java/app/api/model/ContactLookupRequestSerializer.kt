/*
 * Serializer for ContactLookupRequest, whose single required element, phones, is a list of
 * strings; deserialize fails unless phones was decoded, and serialize always writes it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
object ContactLookupRequestSerializer : GeneratedSerializer<ContactLookupRequest> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.ContactLookupRequest", this, 1).apply {
        addElement("phones", false)
    }

    override fun deserialize(decoder: Decoder): ContactLookupRequest {
        val dec = decoder.beginStructure(descriptor)
        var seen = 0
        var phones: List<String>? = null
        while (true) {
            val i = dec.decodeElementIndex(descriptor)
            when (i) {
                // The list serializer is read from ContactLookupRequest.serializers[0] and cast
                // unchecked; serialize and childSerializers use the same slot, so all three agree.
                0 -> phones = dec.decodeSerializableElement(descriptor, 0, ContactLookupRequest.serializers[0].value as KSerializer<List<String>>, phones)
                -1 -> break
                else -> throw UnknownFieldException(i)
            }
            // Bit 0 is set once phones is read. The -1 end marker breaks before this shift and
            // unknown indices throw, so only known bits are ever set.
            seen = seen or (1 shl i)
        }
        dec.endStructure(descriptor)
        // phones is required
        if (seen and 1 != 1) throwMissingFieldException(seen, 1, descriptor)
        // phones!! holds because the mask check above threw when bit 0 was unset; an empty list
        // still passes.
        return ContactLookupRequest(phones!!)
    }

    override fun serialize(encoder: Encoder, value: ContactLookupRequest) {
        val enc = encoder.beginStructure(descriptor)
        enc.encodeSerializableElement(descriptor, 0, ContactLookupRequest.serializers[0].value as KSerializer<List<String>>, value.phones)
        enc.endStructure(descriptor)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(ContactLookupRequest.serializers[0].value)
}
