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

/** Serializer for [BipeCreatedInvite]. */
object BipeCreatedInviteSerializer : GeneratedSerializer<BipeCreatedInvite> {
    /**
     * Four elements in wire order, all non-optional. The order in which they are added sets the
     * index that deserialize, serialize and childSerializers use. The serial name is the string
     * formats report for this type, separate from the Kotlin package.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeCreatedInvite", this, 4).also {
        it.addElement("id", false)
        it.addElement("code", false)
        it.addElement("url", false)
        it.addElement("expires_at", false)
    }

    /**
     * Slot i must be the serializer for element i, and the descriptor takes its element
     * descriptors from this array, so all four slots here describe plain strings.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer(), String.serializer(), String.serializer())

    override fun deserialize(decoder: Decoder): BipeCreatedInvite {
        // Bit i is set once element i is read. An input with all four fields ends at 0b1111 (15),
        // and one missing "expires_at" ends at 0b0111 (7). The constructor receives this mask
        // together with the possibly null fields.
        var seenMask = 0
        var id: String? = null
        var code: String? = null
        var url: String? = null
        var expiresAt: String? = null
        val input = decoder.beginStructure(descriptor)
        var shouldContinue = true
        while (shouldContinue) {
            // Indices arrive in input order, not descriptor order, so each branch stands alone.
            // DECODE_DONE ends the loop, and any index outside 0..3 throws UnknownFieldException.
            val idx = input.decodeElementIndex(descriptor)
            when (idx) {
                CompositeDecoder.DECODE_DONE -> shouldContinue = false
                0 -> {
                    id = input.decodeStringElement(descriptor, 0)
                    seenMask = seenMask or 0b1
                }
                1 -> {
                    code = input.decodeStringElement(descriptor, 1)
                    seenMask = seenMask or 0b10
                }
                2 -> {
                    url = input.decodeStringElement(descriptor, 2)
                    seenMask = seenMask or 0b100
                }
                3 -> {
                    expiresAt = input.decodeStringElement(descriptor, 3)
                    seenMask = seenMask or 0b1000
                }
                else -> throw UnknownFieldException(idx)
            }
        }
        // The structure is closed only after the loop, so the decoder finishes the object before
        // the instance is built.
        input.endStructure(descriptor)
        return BipeCreatedInvite(seenMask, id, code, url, expiresAt)
    }

    override fun serialize(encoder: Encoder, value: BipeCreatedInvite) {
        val output = encoder.beginStructure(descriptor)
        // All four fields are written every time, in index order, because none of them is
        // optional.
        output.encodeStringElement(descriptor, 0, value.id)
        output.encodeStringElement(descriptor, 1, value.code)
        output.encodeStringElement(descriptor, 2, value.url)
        output.encodeStringElement(descriptor, 3, value.expiresAt)
        output.endStructure(descriptor)
    }
}
