/*
 * Converts QueuePlaceList to and from a structure with one required element, places, a list whose
 * serializer is read lazily from index 0 of QueuePlaceList.serializers. Serialize always writes
 * the list. Deserialize reads it into a local, marks bit 0 and passes the mask and list to a
 * QueuePlaceList constructor. All three methods read the same lazy slot.
 */
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object QueuePlaceListSerializer : GeneratedSerializer<QueuePlaceList> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.QueuePlaceList", this, 1).apply {
        addElement("places", false)
    }

    @Suppress("UNCHECKED_CAST")
    override final fun serialize(encoder: Encoder, value: QueuePlaceList) {
        val `$self` = value
        val serialDesc = descriptor
        val output = encoder.beginStructure(serialDesc)
        val `local$childSerial0` = QueuePlaceList.serializers[0].value as KSerializer<Any?>
        // The cast to KSerializer<Any?> is unchecked, so slot 0 must hold a serializer for the
        // type of places.
        output.encodeSerializableElement(serialDesc, 0, `local$childSerial0`, `$self`.places)
        output.endStructure(serialDesc)
    }

    @Suppress("UNCHECKED_CAST")
    override final fun deserialize(decoder: Decoder): QueuePlaceList {
        var bitMask0 = 0
        var local0: List<QueuePlace?>? = null
        val serialDesc = descriptor
        val input = decoder.beginStructure(serialDesc)
        val args = QueuePlaceList.serializers
        var index = 0
        while (index != -1) {
            when (val elementIndex = input.decodeElementIndex(serialDesc)) {
                -1 -> index = -1
                0 -> {
                    // The current local is passed as the previous value, so a repeated places key
                    // hands the decoder the earlier list.
                    local0 = input.decodeSerializableElement(serialDesc, 0, args[0].value, local0) as List<QueuePlace?>?
                    bitMask0 = bitMask0 or 1
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        input.endStructure(serialDesc)
        // Mask 1 means places was read. Mask 0 means the input had no places key, and the list
        // reaches the constructor as null.
        return QueuePlaceList(bitMask0, local0)
    }

    override final fun childSerializers(): Array<KSerializer<*>> {
        val local0 = QueuePlaceList.serializers
        return arrayOf<KSerializer<*>>(local0[0].value)
    }
}
