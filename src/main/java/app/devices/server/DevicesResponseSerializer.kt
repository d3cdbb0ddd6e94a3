/*
 * Converts DevicesResponse to and from kotlinx.serialization formats as an object with one
 * required element, devices, holding a list of BipeMatrixDevice. The list serializer is not built
 * here. Both directions fetch it from the lazily initialised DevicesResponse.__serializers, so the
 * same instance serves childSerializers, decoding and encoding. Each device inside the list is
 * handled by the device serializer, which enforces its own required device_id.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package app.devices.server

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

object DevicesResponseSerializer : GeneratedSerializer<DevicesResponse> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("chat.bipe.shared.weblink.DevicesResponse", this, 1).apply {
            addElement("devices", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(DevicesResponse.__serializers[0].value)

    override fun deserialize(decoder: Decoder): DevicesResponse {
        val dec = decoder.beginStructure(descriptor)
        @Suppress("UNCHECKED_CAST")
        val devSerial = DevicesResponse.__serializers[0].value as KSerializer<List<BipeMatrixDevice>>
        var devices: List<BipeMatrixDevice>? = null
        var done = false
        while (!done) {
            when (val idx = dec.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> done = true
                // The previous value is passed back, so a repeated devices key is decoded again
                // and replaces the earlier list.
                0 -> devices = dec.decodeSerializableElement(descriptor, 0, devSerial, devices)
                else -> throw UnknownFieldException(idx)
            }
        }
        dec.endStructure(descriptor)
        // devices is required
        if (devices == null) {
            // A missing devices key throws a missing-field error. An empty array [] is not null,
            // decodes to an empty list and passes this check.
            throwMissingFieldException(0, 1, descriptor)
        }
        return DevicesResponse(devices!!)
    }

    override fun serialize(encoder: Encoder, value: DevicesResponse) {
        @Suppress("UNCHECKED_CAST")
        val devSerial = DevicesResponse.__serializers[0].value as KSerializer<List<BipeMatrixDevice>>
        val enc = encoder.beginStructure(descriptor)
        // devices is written unconditionally, so an empty response encodes as {"devices":[]}.
        enc.encodeSerializableElement(descriptor, 0, devSerial, value.devices)
        enc.endStructure(descriptor)
    }
}
