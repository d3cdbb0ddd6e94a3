/*
 * Encodes and decodes ResolveRequest as one required element, user_ids, which is a list of
 * strings. Decoding loops until DECODE_DONE and keeps the list in a nullable local. It then ends
 * the structure and throws MissingFieldException if user_ids never appeared. Encoding always
 * writes the list at index 0. The list serializer is the first entry of
 * ResolveRequest.userIdSerializers, read through value and cast to List<String>.
 */
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

internal object ResolveRequestSerializer : GeneratedSerializer<ResolveRequest> {
    /**
     * The wire name user_ids differs from the property name userIds, so the input must use the
     * name given in this descriptor.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.ResolveRequest", this, 1).apply {
        addElement("user_ids", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(ResolveRequest.userIdSerializers[0].value)
    override fun deserialize(decoder: Decoder): ResolveRequest {
        val descriptor = ResolveRequestSerializer.descriptor
        val composite = decoder.beginStructure(descriptor)
        val serializers = ResolveRequest.userIdSerializers
        var iterating = true
        var userIds: List<String>? = null
        while (iterating) {
            @Suppress("UNCHECKED_CAST")
            when (val index = composite.decodeElementIndex(descriptor)) {
                DECODE_DONE -> iterating = false
                // An empty array decodes to an empty list and is accepted; only a missing key
                // fails.
                0 -> userIds = composite.decodeSerializableElement(descriptor, index, serializers[0].value as KSerializer<List<String>>, userIds)
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        return ResolveRequest(userIds ?: throw MissingFieldException("user_ids", descriptor.serialName))
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: ResolveRequest) {
        val descriptor = ResolveRequestSerializer.descriptor
        val composite = encoder.beginStructure(descriptor)
        // The list is written even when it is empty, so the output always carries user_ids.
        composite.encodeSerializableElement(descriptor, 0, ResolveRequest.userIdSerializers[0].value as SerializationStrategy<List<String>>, value.userIds)
        composite.endStructure(descriptor)
    }
}
