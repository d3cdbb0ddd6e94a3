/*
 * Converts BipeFeedPost to and from four required string elements: id, text, created_at and url.
 * deserialize walks the indices the decoder yields, stores each value and sets its bit in seen (1,
 * 2, 4, 8). It then throws unless all four bits are set, and any other index throws
 * UnknownFieldException. serialize writes the four properties in descriptor order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

public object BipeFeedPostSerializer : GeneratedSerializer<BipeFeedPost> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeFeedPost", this, 4)
        .also { pluginGeneratedSerialDescriptor ->
            pluginGeneratedSerialDescriptor.addElement("id", false)
            pluginGeneratedSerialDescriptor.addElement("text", false)
            pluginGeneratedSerialDescriptor.addElement("created_at", false)
            pluginGeneratedSerialDescriptor.addElement("url", false)
        }

    /**
     * One String serializer serves all four elements, and the array's order must match the
     * descriptor indices.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = String.serializer()
        return arrayOf(stringSerializer, stringSerializer, stringSerializer, stringSerializer)
    }

    override fun deserialize(decoder: Decoder): BipeFeedPost {
        val compositeDecoder: CompositeDecoder = decoder.beginStructure(descriptor)
        var seen = 0
        var ID: String? = null
        var TEXT: String? = null
        var CREATED_AT: String? = null
        var URL: String? = null
        var loop_condition = true

        while (loop_condition) {
            // Elements may come in any order, and a repeated key overwrites the earlier value
            // while its bit stays set.
            when (val decodeElementIndex = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> loop_condition = false
                0 -> {
                    ID = compositeDecoder.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    TEXT = compositeDecoder.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    CREATED_AT = compositeDecoder.decodeStringElement(descriptor, 2)
                    seen = seen or 4
                }
                3 -> {
                    URL = compositeDecoder.decodeStringElement(descriptor, 3)
                    seen = seen or 8
                }
                else -> throw UnknownFieldException(decodeElementIndex)
            }
        }

        // Example: a post without url leaves seen at 7, and 7 and 15 is 7, so the check below
        // throws with bit 8 missing.
        compositeDecoder.endStructure(descriptor)

        // All four fields are required.
        if (15 != (seen and 15)) throwMissingFieldException(seen, 15, descriptor)

        // Unlike the fields, seen itself is passed as the constructor's first argument, and by now
        // its low four bits are all set.
        return BipeFeedPost(seen, ID!!, TEXT!!, CREATED_AT!!, URL!!)
    }

    override fun serialize(encoder: Encoder, value: BipeFeedPost) {
        val compositeEncoder = encoder.beginStructure(descriptor)
        // Element 2 is filled from the createdAt property, which matches the created_at name in
        // the descriptor.
        compositeEncoder.encodeStringElement(descriptor, 0, value.id)
        compositeEncoder.encodeStringElement(descriptor, 1, value.text)
        compositeEncoder.encodeStringElement(descriptor, 2, value.createdAt)
        compositeEncoder.encodeStringElement(descriptor, 3, value.url)
        compositeEncoder.endStructure(descriptor)
    }
}
