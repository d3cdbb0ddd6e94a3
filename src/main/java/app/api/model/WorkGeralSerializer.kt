/*
 * Converts WorkGeral to and from a structure holding one required string, room_id. Decoding reads
 * it by index and marks it in a one-bit mask. If the input ends without room_id, it is reported as
 * missing. Encoding always writes it.
 */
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

@OptIn(InternalSerializationApi::class)
internal object WorkGeralSerializer : GeneratedSerializer<WorkGeral> {
    override val descriptor: SerialDescriptor

    init {
        val serialDesc = PluginGeneratedSerialDescriptor(
            "chat.bipe.shared.api.WorkGeral",
            this,
            1,
        )
        // Index 0 is the only element and it is required, so a decoded WorkGeral always carries a
        // room id.
        serialDesc.addElement("room_id", false)
        descriptor = serialDesc
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer)

    override fun deserialize(decoder: Decoder): WorkGeral {
        val dec = decoder.beginStructure(descriptor)
        var isDone = false
        var seenMask = 0
        var readRoomId: String? = null

        while (!isDone) {
            // Any index other than 0 or DECODE_DONE ends decoding with UnknownFieldException.
            val index = dec.decodeElementIndex(descriptor)
            when (index) {
                CompositeDecoder.DECODE_DONE -> isDone = true

                0 -> {
                    readRoomId = dec.decodeStringElement(descriptor, 0)
                    seenMask = seenMask or 1
                }
                else -> throw UnknownFieldException(index)
            }
        }

        dec.endStructure(descriptor)
        // Required elements that were not read are reported as missing fields.
        if ((seenMask and 1) != 1) throwMissingFieldException(seenMask, 1, descriptor)
        // The assertion is reached only after the mask check has passed, for example with mask 1
        // for input that held room_id.
        return WorkGeral(roomId = readRoomId!!)
    }

    override fun serialize(encoder: Encoder, value: WorkGeral) {
        val enc = encoder.beginStructure(descriptor)
        // There is no default check: the room id is written every time.
        enc.encodeStringElement(descriptor, 0, value.roomId)
        enc.endStructure(descriptor)
    }
}
