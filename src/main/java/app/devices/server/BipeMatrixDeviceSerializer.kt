/*
 * Converts BipeMatrixDevice to and from kotlinx.serialization formats as a structure of four
 * elements: device_id, display_name, last_seen_ts and last_seen_ip. The descriptor fixes the names
 * and the index order 0 to 3, and deserialize and serialize both address fields by those indices,
 * so they must stay in step with the addElement calls. Decoding gathers fields into locals until
 * the decoder reports the structure is done, then builds the object. Encoding always writes
 * device_id, and writes the three optional fields only when they are set or the format asks for
 * defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalSerializationApi::class)

package app.devices.server

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

object BipeMatrixDeviceSerializer : GeneratedSerializer<BipeMatrixDevice> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("chat.bipe.shared.weblink.BipeMatrixDevice", this, 4).apply {
            // The false flag marks device_id as required, which is what the missing-field check in
            // deserialize enforces.
            addElement("device_id", false)
            addElement("display_name", true)
            addElement("last_seen_ts", true)
            addElement("last_seen_ip", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(String.serializer(), String.serializer().nullable, Long.serializer().nullable, String.serializer().nullable)

    override fun deserialize(decoder: Decoder): BipeMatrixDevice {
        val dec = decoder.beginStructure(descriptor)
        var deviceId: String? = null
        var displayName: String? = null
        var lastSeenTs: Long? = null
        var lastSeenIp: String? = null
        var done = false
        while (!done) {
            // Keys may arrive in any order, and a repeated key overwrites the earlier value. An
            // index outside 0 to 3 throws UnknownFieldException.
            when (val idx = dec.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> done = true
                0 -> deviceId = dec.decodeStringElement(descriptor, 0)
                1 -> displayName = dec.decodeNullableSerializableElement(descriptor, 1, String.serializer(), displayName)
                2 -> lastSeenTs = dec.decodeNullableSerializableElement(descriptor, 2, Long.serializer(), lastSeenTs)
                3 -> lastSeenIp = dec.decodeNullableSerializableElement(descriptor, 3, String.serializer(), lastSeenIp)
                else -> throw UnknownFieldException(idx)
            }
        }
        dec.endStructure(descriptor)
        // device_id is required
        if (deviceId == null) {
            // A seen mask of 0 against required mask 1 (bit 0, device_id) throws a missing-field
            // error naming device_id, so the !! below is reached only when an id was decoded.
            throwMissingFieldException(0, 1, descriptor)
        }
        return BipeMatrixDevice(deviceId!!, displayName, lastSeenTs, lastSeenIp)
    }

    override fun serialize(encoder: Encoder, value: BipeMatrixDevice) {
        val enc = encoder.beginStructure(descriptor)
        enc.encodeStringElement(descriptor, 0, value.deviceId)
        // A null optional field is omitted unless the format encodes defaults, in which case an
        // explicit null is written. For example, with defaults off, a device with only id "A"
        // encodes as {"device_id":"A"}.
        if (enc.shouldEncodeElementDefault(descriptor, 1) || value.displayName != null) {
            enc.encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.displayName)
        }
        if (enc.shouldEncodeElementDefault(descriptor, 2) || value.lastSeenTs != null) {
            enc.encodeNullableSerializableElement(descriptor, 2, Long.serializer(), value.lastSeenTs)
        }
        if (enc.shouldEncodeElementDefault(descriptor, 3) || value.lastSeenIp != null) {
            enc.encodeNullableSerializableElement(descriptor, 3, String.serializer(), value.lastSeenIp)
        }
        enc.endStructure(descriptor)
    }
}
