/*
 * Serializes GroupLinkRequest as a structure with one required element, whose wire name is room_id
 * while the Kotlin property is roomId. Decoding reads the single string and records it in a
 * one-bit mask before calling the mask-taking constructor. Encoding always writes roomId.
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

object GroupLinkRequestSerializer : GeneratedSerializer<GroupLinkRequest> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.GroupLinkRequest", this, 1).apply {
        // room_id is the key formats read and write; renaming it changes the expected input key,
        // not the property.
        addElement("room_id", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(StringSerializer)
    }

    override fun deserialize(decoder: Decoder): GroupLinkRequest {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        var roomId: String? = null
        var index = 0
        var keepGoing = true
        while (keepGoing) {
            // A -1 index ends the loop; any other index than 0 throws UnknownFieldException.
            when (val element = compositeDecoder.decodeElementIndex(descriptor)) {
                -1 -> keepGoing = false
                0 -> {
                    roomId = compositeDecoder.decodeStringElement(descriptor, 0)
                    index = index or 1
                }

                else -> throw UnknownFieldException(element)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // index is 1 when room_id was read; it is 0 when room_id is absent, in which case roomId
        // is still null.
        return GroupLinkRequest(index, roomId)
    }

    override fun serialize(encoder: Encoder, value: GroupLinkRequest) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        compositeEncoder.encodeStringElement(descriptor, 0, value.roomId)
        compositeEncoder.endStructure(descriptor)
    }
}
