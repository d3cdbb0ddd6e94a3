/*
 * Serializes DeviceSettingsRequest as a one-field structure named DiscoverySettings. by_phone is
 * required on read and always written. The suppression gives the file access to the library's
 * internal GeneratedSerializer and PluginGeneratedSerialDescriptor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.account2

import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)
internal object DiscoverySettingsSerializer : GeneratedSerializer<DeviceSettingsRequest> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.account.DiscoverySettings", DiscoverySettingsSerializer, 1).apply {
        // false marks by_phone as not optional, so the descriptor reports it as required.
        addElement("by_phone", false)
    }

    /**
     * Lists one serializer per descriptor element, in the same order.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(BooleanSerializer)

    override fun deserialize(decoder: Decoder): DeviceSettingsRequest = decoder.beginStructure(descriptor).run {
        var bitField = 0
        var byPhone = false
        var done = false
        // -1 is CompositeDecoder.DECODE_DONE; a repeated by_phone keeps its last value.
        while (!done) when (val index = decodeElementIndex(descriptor)) {
            -1 -> done = true
            0 -> { byPhone = decodeBooleanElement(descriptor, 0); bitField = bitField or 1 }
            else -> throw UnknownFieldException(index)
        }
        // endStructure must close what beginStructure opened, after the loop and before the object
        // is built.
        endStructure(descriptor)
        // Bit 0 is set only once by_phone has been read. Otherwise the local default false is
        // never used and the read fails.
        if (bitField != 1) throw MissingFieldException("by_phone", descriptor.serialName)
        DeviceSettingsRequest(byPhone = byPhone)
    }

    override fun serialize(encoder: Encoder, value: DeviceSettingsRequest) = encoder.beginStructure(descriptor).run {
        // by_phone is written even when false, since the element has no default.
        encodeBooleanElement(descriptor, 0, value.byPhone)
        endStructure(descriptor)
    }
}
