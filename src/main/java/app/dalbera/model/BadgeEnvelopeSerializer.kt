/*
 * Reads and writes a badge envelope as an object of one int and three strings, using the library's
 * generated-serializer types, which the file-level suppression lets this file reach. Decoding
 * records each element it sees in a bit mask and builds the envelope only when all four have
 * arrived. Encoding writes them in descriptor order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dalbera.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

/** Serializer for [BadgeEnvelope]: v, kid, payload and sig, all four required. */
object BadgeEnvelopeSerializer : GeneratedSerializer<BadgeEnvelope> {
    /**
     * The element order here fixes the indexes used below: v is 0, kid is 1, payload is 2 and sig
     * is 3.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("chat.bipe.shared.BadgeEnvelope", this, 4).apply {
            addElement("v", false)
            addElement("kid", false)
            addElement("payload", false)
            addElement("sig", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(IntSerializer, StringSerializer, StringSerializer, StringSerializer)

    override fun deserialize(decoder: Decoder): BadgeEnvelope {
        val dec = decoder.beginStructure(descriptor)
        var seen = 0
        var v = 0
        // Slots 0 to 2 hold kid, payload and sig, so element indexes 1 to 3 are shifted down by
        // one.
        val texts = arrayOfNulls<String>(3)
        while (true) {
            val index = dec.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> v = dec.decodeIntElement(descriptor, 0)
                1, 2, 3 -> texts[index - 1] = dec.decodeStringElement(descriptor, index)
                else -> throw UnknownFieldException(index)
            }
            // Bit index marks that element as read, so all four give 0b1111, which is 15. Unknown
            // indexes throw before reaching this line.
            seen = seen or (1 shl index)
        }
        dec.endStructure(descriptor)
        // For example, an envelope without sig leaves seen at 7, and the library reports the
        // fields whose bits are still unset.
        if (seen != 15) throwMissingFieldException(seen, 15, descriptor)
        // The mask check above is what makes these non-null assertions hold.
        return BadgeEnvelope(v, texts[0]!!, texts[1]!!, texts[2]!!)
    }

    override fun serialize(encoder: Encoder, value: BadgeEnvelope) {
        val enc = encoder.beginStructure(descriptor)
        enc.encodeIntElement(descriptor, 0, value.v)
        enc.encodeStringElement(descriptor, 1, value.kid)
        enc.encodeStringElement(descriptor, 2, value.payload)
        enc.encodeStringElement(descriptor, 3, value.sig)
        enc.endStructure(descriptor)
    }
}
