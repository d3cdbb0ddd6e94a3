/*
 * Encodes BipeWorkMember as a structure of three strings: seat_id, user_id and name. The format
 * sees these snake_case names, while the Kotlin properties are camelCase. deserialize accepts the
 * elements in any order and sets one bit per element. It throws UnknownFieldException for any
 * index outside 0..2. After endStructure, it rejects input missing any of the three. serialize
 * writes them in index order.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

/**
 * Serializer for [BipeWorkMember]: elements in declaration order seat_id,
 * user_id, name, all required.
 */
object BipeWorkMemberSerializer : GeneratedSerializer<BipeWorkMember> {

    /**
     * Index 0 is seat_id, 1 is user_id and 2 is name. The when branches in deserialize and the
     * encode calls in serialize use these same numbers.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeWorkMember", this, 3).apply {
            addElement("seat_id", false)
            addElement("user_id", false)
            addElement("name", false)
        }

    /**
     * There is one StringSerializer per element, in the same order as the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(StringSerializer, StringSerializer, StringSerializer)

    override fun deserialize(decoder: Decoder): BipeWorkMember {
        val dec = decoder.beginStructure(descriptor)
        var seen = 0
        var seatId: String? = null
        var userId: String? = null
        var name: String? = null
        while (true) {
            when (val index = dec.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> {
                    seatId = dec.decodeStringElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    userId = dec.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    name = dec.decodeStringElement(descriptor, 2)
                    seen = seen or 4
                }
                else -> throw UnknownFieldException(index)
            }
        }
        dec.endStructure(descriptor)
        // Every element is required.
        if ((seen and 7) != 7) throwMissingFieldException(seen, 7, descriptor)
        // The mask check guarantees all three locals were assigned, so the !! here do not throw.
        return BipeWorkMember(seatId = seatId!!, userId = userId!!, name = name!!)
    }

    override fun serialize(encoder: Encoder, value: BipeWorkMember) {
        val enc = encoder.beginStructure(descriptor)
        // The write order matches descriptor indexes 0, 1, 2, the order deserialize reads back
        // when a format keeps it.
        enc.encodeStringElement(descriptor, 0, value.seatId)
        enc.encodeStringElement(descriptor, 1, value.userId)
        enc.encodeStringElement(descriptor, 2, value.name)
        enc.endStructure(descriptor)
    }
}
