/*
 * Reads and writes a queue position list as a one-element structure holding places. The list's
 * serializer comes from slot 0 of QueuePositionList.childSerializers, a lazy value.
 * childSerializers(), deserialize and serialize all fetch it from there, so all three use the same
 * serializer. deserialize records whether places arrived and hands that flag to the constructor
 * along with the list.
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

object QueuePositionListSerializer : GeneratedSerializer<QueuePositionList>, KSerializer<QueuePositionList> {
    /**
     * The single element, places, is marked required.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("chat.bipe.shared.api.QueuePositionList", this, 1).let { d ->
            d.addElement("places", false)
            d
        }
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf<KSerializer<*>>(QueuePositionList.childSerializers[0].value)
    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): QueuePositionList {
        val descriptor = descriptor
        val composite = decoder.beginStructure(descriptor)
        val childSerializers = QueuePositionList.childSerializers
        // Set to 1 once "places" has been read; the constructor checks it.
        var seen = 0
        var places: List<BipeQueuePosition>? = null
        var loop = true
        while (loop) {
            // An object without places reaches DECODE_DONE with seen still 0. Any index other than
            // 0 throws UnknownFieldException.
            when (val index = composite.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> loop = false
                0 -> {
                    // The list read so far is passed as previousValue. The result is cast to the
                    // list type, an unchecked cast covered by the suppression on deserialize.
                    places = composite.decodeSerializableElement(descriptor, 0, childSerializers[0].value, places) as List<BipeQueuePosition>
                    seen = 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        return QueuePositionList(seen, places)
    }
    override fun serialize(encoder: Encoder, value: QueuePositionList) {
        val descriptor = descriptor
        val composite = encoder.beginStructure(descriptor)
        @Suppress("UNCHECKED_CAST")
        val placesSerializer = QueuePositionList.childSerializers[0].value as KSerializer<List<BipeQueuePosition>>
        // places is required, so it is always written.
        composite.encodeSerializableElement(descriptor, 0, placesSerializer, value.places)
        composite.endStructure(descriptor)
    }
}
