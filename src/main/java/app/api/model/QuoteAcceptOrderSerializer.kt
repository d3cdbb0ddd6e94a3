/*
 * Reads and writes a QuoteAcceptOrder as four required elements: version as an Int, then target,
 * fulfilment and payment as strings. The companion creates the shared instance and the descriptor
 * once, and the element order there fixes both childSerializers and the indexes used in serialize
 * and deserialize. Decoding keeps each value in a local, marks its index in a bitmask and passes
 * both to the QuoteAcceptOrder constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

public class QuoteAcceptOrderSerializer : GeneratedSerializer<QuoteAcceptOrder> {
    override val descriptor: SerialDescriptor
        get() = Companion.descriptor

    public override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(IntSerializer, StringSerializer, StringSerializer, StringSerializer)

    public override fun deserialize(decoder: Decoder): QuoteAcceptOrder {
        val dec = decoder.beginStructure(descriptor)
        // Bit n marks element n: version is 1, target 2, fulfilment 4 and payment 8, so a complete
        // object gives 15.
        var i = 0
        var tmp0_target: String? = null
        var tmp1_fulfilment: String? = null
        // version starts at 0 and keeps that value only when the element never arrives, in which
        // case bit 0 of i stays clear.
        var tmp2_version = 0
        var tmp3_payment: String? = null
        do {
            val idx = dec.decodeElementIndex(descriptor)
            // -1 ends decoding; any index beyond 3 throws UnknownFieldException.
            when (idx) {
            -1 -> break
            0 -> {
                tmp2_version = dec.decodeIntElement(descriptor, idx)
                i = i or 1
                }
            1 -> {
                tmp0_target = dec.decodeStringElement(descriptor, idx)
                i = i or 2
                }
            2 -> {
                tmp1_fulfilment = dec.decodeStringElement(descriptor, idx)
                i = i or 4
                }
            3 -> {
                tmp3_payment = dec.decodeStringElement(descriptor, idx)
                i = i or 8
                }
            else -> throw UnknownFieldException(idx)
            }
        } while (true)
        dec.endStructure(descriptor)
        return QuoteAcceptOrder(tmp0_target, i, tmp1_fulfilment, tmp2_version, tmp3_payment)
    }

    public override fun serialize(encoder: Encoder, `value`: QuoteAcceptOrder) {
        // Writes version first and then the three strings, matching descriptor indexes 0 to 3.
        val enc = encoder.beginStructure(descriptor)
        enc.encodeIntElement(descriptor, 0, `value`.version)
        enc.encodeStringElement(descriptor, 1, `value`.target)
        enc.encodeStringElement(descriptor, 2, `value`.fulfilment)
        enc.encodeStringElement(descriptor, 3, `value`.payment)
        enc.endStructure(descriptor)
    }

    public companion object {
        public val instance: QuoteAcceptOrderSerializer

        private val descriptor: SerialDescriptor

        init {
            val serialClassDesc = QuoteAcceptOrderSerializer()
            instance = serialClassDesc
            val classDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.QuoteAcceptOrder",
                    serialClassDesc, 4)
            classDescriptor.addElement("version", false)
            classDescriptor.addElement("target", false)
            classDescriptor.addElement("fulfilment", false)
            classDescriptor.addElement("payment", false)
            descriptor = classDescriptor
        }
    }
}
