/*
 * Reads and writes ToolChange as a structure with a single required string key, state. Decoding
 * collects the value in a nullable holder until the decoder reports DECODE_DONE, then closes the
 * structure. It turns an absent key into a missing-field error before building the object.
 * Encoding always writes the key.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Generated `@Serializable` impl for [ToolChange].
 */
object ToolChangeSerializer : GeneratedSerializer<ToolChange> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("chat.bipe.shared.api.ToolChange", this, 1).apply {
            addElement("state", isOptional = false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
        StringSerializer,
    )

    override fun deserialize(decoder: Decoder): ToolChange {
        val composite: CompositeDecoder = decoder.beginStructure(descriptor)
        var index0: String? = null
        var end = false
        while (!end) {
            val idx = composite.decodeElementIndex(descriptor)
            when (idx) {
                0 -> index0 = composite.decodeStringElement(descriptor, 0)
                DECODE_DONE -> end = true
                else -> throw UnknownFieldException(idx)
            }
        }
        composite.endStructure(descriptor)
        // A missing "state" leaves index0 null and is reported as a missing field.
        if (index0 == null) throwMissingFieldException(0, 1, descriptor)
        // The call above always throws when index0 is null, but the compiler cannot see that, so
        // the !! supplies the non-null type and never fails here.
        return ToolChange(
            state = index0!!,
        )
    }

    override fun serialize(encoder: Encoder, value: ToolChange) {
        val composite: CompositeEncoder = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.state)
        composite.endStructure(descriptor)
    }
}
