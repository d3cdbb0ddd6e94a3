// PluginGeneratedSerialDescriptor is internal to kotlinx.serialization.
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import java.time.Instant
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

/** Serializer for [BipeHandleMoveCode]. */
object BipeHandleMoveCodeSerializer : GeneratedSerializer<BipeHandleMoveCode> {
    /**
     * Two required elements. Index 1, "expires_at", holds an Instant rather than a string, so it
     * goes through InstantSerializer instead of a primitive string call.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeHandleMoveCode", this, 2).also {
        it.addElement("code", false)
        it.addElement("expires_at", false)
    }

    /**
     * Slot 1 must stay InstantSerializer so that the descriptor's element 1 matches the serializer
     * that deserialize and serialize use at index 1.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), InstantSerializer)

    override fun deserialize(decoder: Decoder): BipeHandleMoveCode {
        // The mask ends at 0b11 (3) when both fields are read. A missing "expires_at" leaves 0b01
        // and expiresAt null, and the constructor receives that mask with the values.
        var seenMask = 0
        var code: String? = null
        var expiresAt: Instant? = null
        val input = decoder.beginStructure(descriptor)
        var shouldContinue = true
        while (shouldContinue) {
            // The two elements may arrive in either order. DECODE_DONE stops the loop, and any
            // other index throws UnknownFieldException.
            val idx = input.decodeElementIndex(descriptor)
            when (idx) {
                CompositeDecoder.DECODE_DONE -> shouldContinue = false
                0 -> {
                    code = input.decodeStringElement(descriptor, 0)
                    seenMask = seenMask or 0b1
                }
                1 -> {
                    expiresAt = input.decodeSerializableElement(descriptor, 1, InstantSerializer, expiresAt)
                    seenMask = seenMask or 0b10
                }
                else -> throw UnknownFieldException(idx)
            }
        }
        input.endStructure(descriptor)
        return BipeHandleMoveCode(seenMask, code, expiresAt)
    }

    override fun serialize(encoder: Encoder, value: BipeHandleMoveCode) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.code)
        // Both fields are written unconditionally, with the Instant passed through
        // InstantSerializer at index 1.
        output.encodeSerializableElement(descriptor, 1, InstantSerializer, value.expiresAt)
        output.endStructure(descriptor)
    }
}
