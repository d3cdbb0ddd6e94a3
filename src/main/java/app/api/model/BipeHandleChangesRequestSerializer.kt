/*
 * Converts HandleChangesRequest to and from a structure with a required user_ids list and an
 * optional, nullable since string. The list serializer is not built here but taken from the lazy
 * table in HandleChangesRequest.serializers, which childSerializers, deserialize and serialize all
 * read. Decoding gathers both fields and a bit mask in any input order and passes them to the
 * model's constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object BipeHandleChangesRequestSerializer : GeneratedSerializer<HandleChangesRequest> {
    override val descriptor: SerialDescriptor = run {
        val generatedSerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeHandleChangesRequest", this, 2)
        generatedSerialDescriptor.addElement("user_ids", false)
        // true marks since as optional in the descriptor, unlike user_ids.
        generatedSerialDescriptor.addElement("since", true)
        generatedSerialDescriptor
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Reading index 0 builds the lazy list serializer on first access; index 1 wraps the
        // string serializer so that it accepts null.
        return arrayOf(HandleChangesRequest.serializers[0]!!.value as KSerializer<*>, StringSerializer.nullable)
    }

    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): HandleChangesRequest {
        val descriptor2 = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor2)
        val kSerializerArr = HandleChangesRequest.serializers
        var userIds: List<String>? = null
        var since: String? = null
        // Bit set of the elements read so far
        var seen = 0
        var decoding = true
        while (decoding) {
            val index = compositeDecoder.decodeElementIndex(descriptor2)
            if (index != -1) {
                // Bit 1 marks user_ids and bit 2 marks since, so an input with only user_ids ends
                // at seen = 1.
                if (index == 0) {
                    userIds = compositeDecoder.decodeSerializableElement(descriptor2, 0, kSerializerArr[0]!!.value as KSerializer<List<String>>, userIds)
                    seen = (seen or 1)
                } else if (index != 1) {
                    throw UnknownFieldException(index)
                } else {
                    // An explicit null for since decodes to null but still sets bit 2, which tells
                    // it apart from an absent key.
                    since = compositeDecoder.decodeNullableSerializableElement(descriptor2, 1, StringSerializer, since) as String?
                    seen = (seen or 2)
                }
            } else {
                decoding = false
            }
        }
        compositeDecoder.endStructure(descriptor2)
        // The constructor takes since before userIds, the reverse of the element order.
        val handleChangesRequest = HandleChangesRequest(seen, since, userIds)
        return handleChangesRequest
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: HandleChangesRequest) {
        val descriptor2 = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor2)
        compositeEncoder.encodeSerializableElement(descriptor2, 0, HandleChangesRequest.serializers[0]!!.value as KSerializer<List<String>>, value.userIds)
        // "since" is optional and only written when set or when defaults are encoded
        if (compositeEncoder.shouldEncodeElementDefault(descriptor2, 1) || value.since != null) {
            // With since = null and defaults not encoded, the key is omitted; since = "abc" is
            // always written.
            compositeEncoder.encodeNullableSerializableElement(descriptor2, 1, StringSerializer, value.since)
        }
        compositeEncoder.endStructure(descriptor2)
    }
}
