/*
 * Converts InviteConnections to and from structured formats as a single required element,
 * user_ids, which is a list of strings. The list serializer lives in InviteConnections.serializers
 * at index 0, which childSerializers, deserialize and serialize all read, so that array must stay
 * aligned with the descriptor's element order. Deserialize collects the list and a presence mask
 * and passes both to the InviteConnections constructor.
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
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

internal object InviteConnectionsSerializer : GeneratedSerializer<InviteConnections> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("chat.bipe.shared.api.InviteConnections", this, 1).apply {
            addElement("user_ids", isOptional = false)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(
            InviteConnections.serializers[0].value,
        )

    override fun deserialize(decoder: Decoder): InviteConnections {
        val compositeDecoder: CompositeDecoder = decoder.beginStructure(descriptor)
        val seraializers = InviteConnections.serializers
        var decodeDone = false
        // Set to 1 once user_ids has been read. For input without that key it stays 0, and userIds
        // is still null when passed to the constructor.
        var bitMask = 0
        var userIds: List<String>? = null
        while (!decodeDone) {
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> decodeDone = true
                0 -> {
                    bitMask = bitMask or 1
                    userIds = compositeDecoder.decodeSerializableElement(descriptor, 0, seraializers[0].value, userIds) as List<String>
                }
                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        return InviteConnections(
            bitMask,
            userIds,
        )
    }

    override fun serialize(encoder: Encoder, value: InviteConnections) {
        val compositeEncoder: CompositeEncoder = encoder.beginStructure(descriptor)
        // The loosely typed array entry is cast to a List<String> serializer so the userIds
        // property can be written with it.
        compositeEncoder.encodeSerializableElement(descriptor, 0, InviteConnections.serializers[0].value as KSerializer<List<String>>, value.userIds)
        compositeEncoder.endStructure(descriptor)
    }
}
