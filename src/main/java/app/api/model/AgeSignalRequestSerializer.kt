/*
 * Converts an age-signal request to and from a four-element structure. The descriptor names the
 * elements and marks which ones may be absent. Because the descriptor is built with this object,
 * it reads element types from childSerializers(), so both must keep the same index order.
 * deserialize collects elements in whatever order the decoder yields them and records each one in
 * a bit mask that is passed to the constructor. serialize always writes source, and writes lower,
 * upper and method when they are non-null or the format asks for defaults.
 */
@file:OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object AgeSignalRequestSerializer : GeneratedSerializer<BipeAgeSignalRequest>, KSerializer<BipeAgeSignalRequest> {
    /**
     * Element indices follow addElement order: source 0, lower 1, upper 2, method 3. The index
     * cases and mask bits below depend on that order, and only source is marked non-optional.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeAgeSignalRequest", this, 4).let { d ->
            d.addElement("source", false)
            d.addElement("lower", true)
            d.addElement("upper", true)
            d.addElement("method", true)
            d
        }
    /**
     * Lists serializers in descriptor index order. lower and upper use nullable Int and method
     * uses nullable String, which matches the nullable locals in deserialize.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSer = String.serializer()
        val intSer = Int.serializer()
        return arrayOf<KSerializer<*>>(
            stringSer,
            intSer.nullable,
            intSer.nullable,
            stringSer.nullable,
        )
    }
    override fun deserialize(decoder: Decoder): BipeAgeSignalRequest {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        // Bit n is set once element n has been read; the constructor checks the required ones.
        var seen = 0
        // Each local starts null, so an absent element stays null. The seen mask, not these
        // values, tells the constructor what was present.
        var source: String? = null
        var lower: Int? = null
        var upper: Int? = null
        var method: String? = null
        var loop = true
        while (loop) {
            // Elements can arrive in any order, and each case handles one index. For example,
            // input holding only source and method leaves seen = 0x1 or 0x8 = 0x9. Any index
            // outside 0..3 throws UnknownFieldException.
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> loop = false
                0 -> {
                    source = composite.decodeStringElement(descriptor, 0)
                    seen = seen or 0x1
                }
                1 -> {
                    // The value read so far is passed as previousValue, the library's hook for
                    // merging a repeated element. A plain Int serializer ignores it.
                    lower = composite.decodeNullableSerializableElement(
                        descriptor, 1, Int.serializer(),
                        lower,
                    )
                    seen = seen or 0x2
                }
                2 -> {
                    upper = composite.decodeNullableSerializableElement(
                        descriptor, 2, Int.serializer(),
                        upper,
                    )
                    seen = seen or 0x4
                }
                3 -> {
                    method = composite.decodeNullableSerializableElement(
                        descriptor, 3, String.serializer(),
                        method,
                    )
                    seen = seen or 0x8
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // Closes the structure opened by beginStructure. It has to come after DECODE_DONE and
        // before the result is built.
        composite.endStructure(descriptor)
        return BipeAgeSignalRequest(
            seen,
            source,
            lower,
            upper,
            method,
        )
    }
    override fun serialize(encoder: Encoder, value: BipeAgeSignalRequest) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        val source = value.source
        val method = value.method
        val upper = value.upper
        val lower = value.lower
        // source is written unconditionally because the descriptor marks it as required.
        composite.encodeStringElement(descriptor, 0, source)
        // With a format that skips defaults, a null lower is left out entirely while lower = 18 is
        // written. If the format encodes defaults, null is written explicitly.
        if (composite.shouldEncodeElementDefault(descriptor, 1) || lower != null) {
            composite.encodeNullableSerializableElement(descriptor, 1, Int.serializer(), lower)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 2) || upper != null) {
            composite.encodeNullableSerializableElement(descriptor, 2, Int.serializer(), upper)
        }
        if (composite.shouldEncodeElementDefault(descriptor, 3) || method != null) {
            composite.encodeNullableSerializableElement(descriptor, 3, String.serializer(), method)
        }
        composite.endStructure(descriptor)
    }
}
