/*
 * Converts BipeSlot to and from any kotlinx.serialization format as two required string elements,
 * start then end. deserialize accepts them in either order and fails when either is missing.
 * serialize writes both in descriptor order.
 */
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
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object BipeSlotSerializer : GeneratedSerializer<BipeSlot> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeSlot", this, 2).also { d ->
        d.addElement("start", false)
        d.addElement("end", false)
    }
    /**
     * The order must mirror the descriptor: index 0 is start and index 1 is end.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer())
    override fun deserialize(decoder: Decoder): BipeSlot {
        val desc = descriptor; val c = decoder.beginStructure(desc)
        // One bit per element read; both elements are required.
        var seen = 0
        var start: String? = null; var end: String? = null
        // Loops until the decoder reports DECODE_DONE; an index other than 0 or 1 throws
        // UnknownFieldException instead of being skipped.
        loop@ while (true) {
            val i = c.decodeElementIndex(desc)
            when (i) {
                CompositeDecoder.DECODE_DONE -> break@loop
                0 -> { start = c.decodeStringElement(desc, 0); seen = seen or 1 }
                1 -> { end = c.decodeStringElement(desc, 1); seen = seen or 2 }
                else -> throw UnknownFieldException(i)
            }
        }
        c.endStructure(desc)
        // 3 is the mask of both bits. Input with only start gives seen = 1, and 1 and 3 = 1, which
        // differs from 3, so this throws before the !! operators below can run.
        if ((seen and 3) != 3) throwMissingFieldException(seen, 3, desc)
        return BipeSlot(start!!, end!!)
    }
    override fun serialize(encoder: Encoder, value: BipeSlot) {
        val desc = descriptor; val c = encoder.beginStructure(desc)
        c.encodeStringElement(desc, 0, value.start); c.encodeStringElement(desc, 1, value.end)
        c.endStructure(desc)
    }
}
