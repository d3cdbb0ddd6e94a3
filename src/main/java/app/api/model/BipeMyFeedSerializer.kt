// PluginGeneratedSerialDescriptor is internal to kotlinx.serialization.
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/** Serializer for [BipeMyFeed]. */
object BipeMyFeedSerializer : GeneratedSerializer<BipeMyFeed> {
    /**
     * Four required elements. Index 2, "enabled", is the only one that is not a string, so it is
     * read and written as a boolean.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeMyFeed", this, 4).also {
        it.addElement("handle", false)
        it.addElement("room_id", false)
        it.addElement("enabled", false)
        it.addElement("url", false)
    }

    /**
     * Slot order mirrors the descriptor: string, string, boolean, string. Slot 2 must stay
     * Boolean.serializer() to agree with the boolean calls at index 2.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer(), Boolean.serializer(), String.serializer())

    override fun deserialize(decoder: Decoder): BipeMyFeed {
        // Bits 0b1, 0b10, 0b100 and 0b1000 mark handle, roomId, enabled and url in descriptor
        // order, so a full read gives 15.
        var seenMask = 0
        var handle: String? = null
        var roomId: String? = null
        // enabled is a primitive that starts at false, so its value cannot show whether the field
        // was present. Only bit 0b100 of the mask records that.
        var enabled = false
        var url: String? = null
        val input = decoder.beginStructure(descriptor)
        var shouldContinue = true
        while (shouldContinue) {
            // Keys can come in any order. DECODE_DONE ends the loop, and an index outside 0..3
            // throws UnknownFieldException.
            val idx = input.decodeElementIndex(descriptor)
            when (idx) {
                CompositeDecoder.DECODE_DONE -> shouldContinue = false
                0 -> {
                    handle = input.decodeStringElement(descriptor, 0)
                    seenMask = seenMask or 0b1
                }
                1 -> {
                    roomId = input.decodeStringElement(descriptor, 1)
                    seenMask = seenMask or 0b10
                }
                2 -> {
                    enabled = input.decodeBooleanElement(descriptor, 2)
                    seenMask = seenMask or 0b100
                }
                3 -> {
                    url = input.decodeStringElement(descriptor, 3)
                    seenMask = seenMask or 0b1000
                }
                else -> throw UnknownFieldException(idx)
            }
        }
        input.endStructure(descriptor)
        return BipeMyFeed(seenMask, handle, roomId, url, enabled)
    }

    override fun serialize(encoder: Encoder, value: BipeMyFeed) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.handle)
        output.encodeStringElement(descriptor, 1, value.roomId)
        // Every field is written unconditionally in index order, with enabled written as a boolean
        // element.
        output.encodeBooleanElement(descriptor, 2, value.enabled)
        output.encodeStringElement(descriptor, 3, value.url)
        output.endStructure(descriptor)
    }
}
