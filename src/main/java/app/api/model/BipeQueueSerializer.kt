/*
 * Maps a BipeQueue to a six-element structure in which every element is required. It holds four
 * strings (id, business_id, date, time_zone), the boolean open and a nested policy handled by
 * BipeQueuePolicySerializer. The descriptor's order gives the indices that childSerializers,
 * deserialize and serialize all rely on. Decoding collects elements in input order, marks each in
 * a bit mask and passes both to the queue constructor. Encoding writes all six elements every
 * time, with no default checks, since none is optional.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:OptIn(InternalSerializationApi::class)

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

internal object BipeQueueSerializer : GeneratedSerializer<BipeQueue> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeQueue", this, 6).apply {
        addElement("id", isOptional = false)
        addElement("business_id", isOptional = false)
        addElement("date", isOptional = false)
        addElement("time_zone", isOptional = false)
        addElement("open", isOptional = false)
        addElement("policy", isOptional = false)
    }

    /**
     * Entries follow descriptor indices, ending with the policy serializer at index 5.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val kSerializer = String.serializer()
        return arrayOf(kSerializer,
                       kSerializer,
                       kSerializer,
                       kSerializer,
                       Boolean.serializer(),
                       BipeQueuePolicySerializer)
    }

    override fun deserialize(decoder: Decoder): BipeQueue {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        var id: String? = null
        var businessId: String? = null
        var date: String? = null
        var timeZone: String? = null
        // open starts false. Whether false came from the input or is only the placeholder is known
        // only through bit 16 of the mask.
        var open = false
        var policy: BipeQueuePolicy? = null
        // Bit i is set once element i has been read.
        var bitMask = 0
        var reading = true
        // The loop stops when decodeElementIndex returns -1. Any index outside 0 to 5 raises
        // UnknownFieldException, and a repeated element overwrites the earlier value.
        while (reading) {
            val elementIndex = compositeDecoder.decodeElementIndex(descriptor)
            when (elementIndex) {
                -1 -> reading = false
                0 -> {
                    id = compositeDecoder.decodeStringElement(descriptor, 0)
                    bitMask = bitMask or 1
                }
                1 -> {
                    businessId = compositeDecoder.decodeStringElement(descriptor, 1)
                    bitMask = bitMask or 2
                }
                2 -> {
                    date = compositeDecoder.decodeStringElement(descriptor, 2)
                    bitMask = bitMask or 4
                }
                3 -> {
                    timeZone = compositeDecoder.decodeStringElement(descriptor, 3)
                    bitMask = bitMask or 8
                }
                4 -> {
                    open = compositeDecoder.decodeBooleanElement(descriptor, 4)
                    bitMask = bitMask or 16
                }
                5 -> {
                    // policy is decoded as its own nested structure. The value read so far is
                    // passed as the previous value, and it is null unless policy appears more than
                    // once.
                    policy = compositeDecoder.decodeSerializableElement(descriptor,
                                                                        5,
                                                                        BipeQueuePolicySerializer,
                                                                        policy) as BipeQueuePolicy?
                    bitMask = bitMask or 32
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // The mask is 63 when all six elements were read. Input lacking date, for example, gives
        // 63 - 4 = 59.
        return BipeQueue(bitMask, id, businessId, date, timeZone, open, policy)
    }

    override fun serialize(encoder: Encoder, value: BipeQueue) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        val id = value.id
        compositeEncoder.encodeStringElement(descriptor, 0, id)
        compositeEncoder.encodeStringElement(descriptor, 1, value.businessId)
        compositeEncoder.encodeStringElement(descriptor, 2, value.date)
        compositeEncoder.encodeStringElement(descriptor, 3, value.timeZone)
        compositeEncoder.encodeBooleanElement(descriptor, 4, value.open)
        // policy is written last as a nested structure, before endStructure closes the queue
        // object.
        compositeEncoder.encodeSerializableElement(descriptor,
                                                   5,
                                                   BipeQueuePolicySerializer,
                                                   value.policy)
        compositeEncoder.endStructure(descriptor)
    }
}
