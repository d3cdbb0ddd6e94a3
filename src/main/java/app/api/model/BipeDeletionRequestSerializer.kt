/*
 * Reads and writes BipeDeletionRequest as a structure of two required keys: pin as a string and
 * redact_messages as a boolean. The descriptor fixes their element indices as 0 and 1, and
 * childSerializers supplies matching serializers at those positions. Both directions work through
 * that same descriptor between beginStructure and endStructure. Decoding collects values into
 * nullable holders and checks them only after the structure is closed.
 */
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

/**
 * Generated `@Serializable` impl for [BipeDeletionRequest].
 */
object BipeDeletionRequestSerializer : GeneratedSerializer<BipeDeletionRequest> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeDeletionRequest", this, 2).apply {
            addElement("pin", isOptional = false)
            addElement("redact_messages", isOptional = false)
        }

    /**
     * Positions must match the addElement order, because the descriptor takes each element's
     * descriptor from this array by index.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(
        StringSerializer,
        BooleanSerializer,
    )

    override fun deserialize(decoder: Decoder): BipeDeletionRequest {
        val composite: CompositeDecoder = decoder.beginStructure(descriptor)
        var index0: String? = null
        var index1: Boolean? = null
        var end = false
        while (!end) {
            val idx = composite.decodeElementIndex(descriptor)
            // Index 0 or 1 fills its holder, a repeated key overwrites it, and any other index
            // throws UnknownFieldException.
            when (idx) {
                0 -> index0 = composite.decodeStringElement(descriptor, 0)
                1 -> index1 = composite.decodeBooleanElement(descriptor, 1)
                DECODE_DONE -> end = true
                else -> throw UnknownFieldException(idx)
            }
        }
        // endStructure runs before the missing-key checks, so input without pin fails only after
        // all of its keys have been consumed.
        composite.endStructure(descriptor)
        // Either key missing throws a MissingFieldException. redact_messages has no default, so the
        // input must carry it explicitly.
        return BipeDeletionRequest(
            pin = index0 ?: throw MissingFieldException("pin", descriptor.serialName),
            redactMessages = index1 ?: throw MissingFieldException("redact_messages", descriptor.serialName),
        )
    }

    /**
     * Both fields are written every time, pin first, because neither element is marked optional.
     */
    override fun serialize(encoder: Encoder, value: BipeDeletionRequest) {
        val composite: CompositeEncoder = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.pin)
        composite.encodeBooleanElement(descriptor, 1, value.redactMessages)
        composite.endStructure(descriptor)
    }
}
