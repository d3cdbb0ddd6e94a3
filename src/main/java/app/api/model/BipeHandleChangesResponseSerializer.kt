/*
 * Reads and writes a BipeHandleChangesResponse, a wrapper around one required list element named
 * changes. The list serializer comes from slot 0 of BipeHandleChangesResponse.serializers.
 * childSerializers, deserialize and serialize each fetch it there, so all three use the same
 * entry.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object BipeHandleChangesResponseSerializer : GeneratedSerializer<BipeHandleChangesResponse> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeHandleChangesResponse", this, 1).apply {
            addElement("changes", isOptional = false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        BipeHandleChangesResponse.serializers[0].value,
    )

    override fun deserialize(decoder: Decoder): BipeHandleChangesResponse {
        var changes: List<BipeHandleFeedChange>? = null
        val changesSerializer = BipeHandleChangesResponse.serializers[0].value
        decoder.decodeStructure(descriptor) {
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    // A repeated changes element is handed the list read so far as its previous
                    // value.
                    0 -> changes = decodeSerializableElement(descriptor, 0, changesSerializer, changes)
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        // An empty list passes, because only an absent element leaves changes null. Any index
        // other than 0 was already rejected with UnknownFieldException.
        return BipeHandleChangesResponse(
            changes ?: throw MissingFieldException("changes", descriptor.serialName),
        )
    }

    override fun serialize(encoder: Encoder, value: BipeHandleChangesResponse) {
        val changesSerializer = BipeHandleChangesResponse.serializers[0].value
        encoder.encodeStructure(descriptor) {
            // The list is always written, even when empty, since the element is required.
            encodeSerializableElement(descriptor, 0, changesSerializer, value.changes)
        }
    }
}
