/*
 * Encodes and decodes BipeBusinessTools as a structure of two elements: a required tools list and
 * an optional, nullable sector string. Decoding reads element indices in whatever order the input
 * gives them and keeps each value in a local until DECODE_DONE. It then closes the structure and
 * only after that checks that tools was seen. Encoding always writes tools, and leaves sector out
 * when it is null unless the format asks for defaults. The list serializer is the first entry of
 * BipeBusinessTools.serializers, read through value and cast to the list type.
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
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

internal object BipeBusinessToolsSerializer : GeneratedSerializer<BipeBusinessTools> {
    /**
     * Element order fixes the indices 0 and 1 that both methods hard-code, and the second argument
     * of addElement marks sector as optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeBusinessTools", this, 2).apply {
        addElement("tools", false)
        addElement("sector", true)
    }

    /**
     * Child serializers must be listed in the same order as the descriptor's elements.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(BipeBusinessTools.serializers[0].value, StringSerializer.nullable)
    override fun deserialize(decoder: Decoder): BipeBusinessTools {
        val descriptor = BipeBusinessToolsSerializer.descriptor
        val composite = decoder.beginStructure(descriptor)
        val serializers = BipeBusinessTools.serializers
        var iterating = true
        var tools: List<BipeToolId>? = null
        var sector: String? = null
        while (iterating) {
            @Suppress("UNCHECKED_CAST")
            when (val index = composite.decodeElementIndex(descriptor)) {
                DECODE_DONE -> iterating = false
                0 -> tools = composite.decodeSerializableElement(descriptor, index, serializers[0].value as KSerializer<List<BipeToolId>>, tools)
                1 -> sector = composite.decodeNullableSerializableElement(descriptor, index, StringSerializer, sector)
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // A missing sector stays null. Input holding only a sector throws MissingFieldException
        // naming tools and this descriptor's serial name.
        return BipeBusinessTools(tools ?: throw MissingFieldException("tools", descriptor.serialName), sector)
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: BipeBusinessTools) {
        val descriptor = BipeBusinessToolsSerializer.descriptor
        val composite = encoder.beginStructure(descriptor)
        composite.encodeSerializableElement(descriptor, 0, BipeBusinessTools.serializers[0].value as SerializationStrategy<List<BipeToolId>>, value.tools)
        // When sector is null and defaults are off, the key is left out. Decoding that output
        // gives null back, so the round trip holds.
        if (composite.shouldEncodeElementDefault(descriptor, 1) || value.sector != null) composite.encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.sector)
        composite.endStructure(descriptor)
    }
}
