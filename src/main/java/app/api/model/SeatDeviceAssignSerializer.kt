/*
 * Converts SeatDeviceAssign to and from a structure with one required string field, seat_id.
 * deserialize reads fields until the decoder reports the end, stores seat_id and marks it in a
 * one-bit mask, then hands both to the model's constructor. serialize writes seat_id alone.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object SeatDeviceAssignSerializer : GeneratedSerializer<SeatDeviceAssign> {
    override val descriptor: SerialDescriptor = run {
        val generatedSerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.SeatDeviceAssign", this, 1)
        // false makes seat_id required, and it is the only element the descriptor lists.
        generatedSerialDescriptor.addElement("seat_id", false)
        generatedSerialDescriptor
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(StringSerializer)
    }

    override fun deserialize(decoder: Decoder): SeatDeviceAssign {
        val descriptor2 = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor2)
        var seatId: String? = null
        var decoding = true
        // Bit set of the elements read so far
        var seen = 0
        while (decoding) {
            // -1 ends the loop; any index other than 0 throws below.
            val index = compositeDecoder.decodeElementIndex(descriptor2)
            if (index != -1) {
                if (index != 0) {
                    throw UnknownFieldException(index)
                }
                seatId = compositeDecoder.decodeStringElement(descriptor2, 0)
                // Assigned rather than or-ed because there is only one bit; a repeated seat_id
                // keeps the last value and leaves seen at 1.
                seen = 1
            } else {
                decoding = false
            }
        }
        compositeDecoder.endStructure(descriptor2)
        // With no seat_id in the input, seen stays 0 and seatId is null here.
        return SeatDeviceAssign(seen, seatId)
    }

    override fun serialize(encoder: Encoder, value: SeatDeviceAssign) {
        val descriptor2 = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor2)
        compositeEncoder.encodeStringElement(descriptor2, 0, value.seatId)
        compositeEncoder.endStructure(descriptor2)
    }
}
