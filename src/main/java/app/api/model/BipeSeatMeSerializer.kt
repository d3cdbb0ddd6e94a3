/*
 * Converts BipeSeatMe to and from a kotlinx.serialization format. It handles two optional,
 * nullable strings, seat_id and name, followed by a required role string. Decoding takes elements
 * in payload order, sets bit i of a mask for each one read, and passes the mask to the constructor
 * between name and role. Encoding writes seat_id and name only when they are non-null or the
 * format wants defaults, and always writes role last. The suppression lets this object use the
 * library's internal serializer classes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.StringSerializer

object BipeSeatMeSerializer : GeneratedSerializer<BipeSeatMe> {
    /**
     * Indices 0 and 1 are optional (true) and index 2, role, is required (false).
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeSeatMe", this, 3).apply {
        addElement("seat_id", true)
        addElement("name", true)
        addElement("role", false)
    }

    /**
     * The nullability of each slot matches how its index is decoded and encoded below.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer.nullable,
            StringSerializer.nullable,
            StringSerializer,
        )
    }

    override fun deserialize(decoder: Decoder): BipeSeatMe {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        // For example, a payload holding only role gives 0b100 (4), and one holding seat_id and
        // role gives 0b101 (5).
        var bitMask = 0
        var seatId: String? = null
        var name: String? = null
        var role: String? = null
        var keepDecoding = true
        while (keepDecoding) {
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> keepDecoding = false
                0 -> {
                    // An explicit null still sets the bit, so the mask separates "sent as null"
                    // from "not sent".
                    seatId = compositeDecoder.decodeNullableSerializableElement(descriptor, 0, StringSerializer, seatId)
                    bitMask = bitMask or 0b001
                }
                1 -> {
                    name = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, StringSerializer, name)
                    bitMask = bitMask or 0b010
                }
                2 -> {
                    // Role is read as a plain string, so a null value here fails in the decoder
                    // instead of becoming null.
                    role = compositeDecoder.decodeStringElement(descriptor, 2)
                    bitMask = bitMask or 0b100
                }
                else -> throw UnknownFieldException(index)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // The mask is passed third, between name and role, which follows the constructor's
        // parameter order.
        return BipeSeatMe(seatId, name, bitMask, role)
    }

    override fun serialize(encoder: Encoder, value: BipeSeatMe) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        // With a format that omits defaults, a null seat_id produces no key at all.
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 0) || value.seatId != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 0, StringSerializer, value.seatId)
        }
        if (compositeEncoder.shouldEncodeElementDefault(descriptor, 1) || value.name != null) {
            compositeEncoder.encodeNullableSerializableElement(descriptor, 1, StringSerializer, value.name)
        }
        // Role is required, so it is written with no check.
        compositeEncoder.encodeStringElement(descriptor, 2, value.role)
        compositeEncoder.endStructure(descriptor)
    }
}
