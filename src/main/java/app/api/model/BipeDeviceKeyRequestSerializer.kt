/*
 * Converts a DeviceKeyRequest to and from a structure with one required string element,
 * public_key, at index 0. Deserialize reads elements until the decoder signals the end, records a
 * read of public_key in a bit mask and passes the mask and the possibly-null key to the request's
 * constructor. Serialize always writes the key.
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

internal object BipeDeviceKeyRequestSerializer : GeneratedSerializer<DeviceKeyRequest> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeDeviceKeyRequest", this, 1).apply {
        addElement("public_key", isOptional = false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer())

    override fun deserialize(decoder: Decoder): DeviceKeyRequest {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        var publicKey: String? = null
        // Bit i is set once element i has been read.
        var bitMask = 0
        var reading = true
        while (reading) {
            // -1 ends the loop. Any other index besides 0 raises UnknownFieldException, and a
            // repeated public_key keeps the last value.
            val elementIndex = compositeDecoder.decodeElementIndex(descriptor)
            when (elementIndex) {
                -1 -> reading = false
                0 -> {
                    publicKey = compositeDecoder.decodeStringElement(descriptor, 0)
                    bitMask = bitMask or 1
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        compositeDecoder.endStructure(descriptor)
        // The mask is 1 when public_key was read. It is 0 for input without it, such as an empty
        // object, and publicKey is then still null.
        return DeviceKeyRequest(bitMask, publicKey)
    }

    override fun serialize(encoder: Encoder, value: DeviceKeyRequest) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        val publicKey = value.publicKey
        // The key is written under index 0, the same index the descriptor and childSerializers
        // give it.
        compositeEncoder.encodeStringElement(descriptor, 0, publicKey)
        compositeEncoder.endStructure(descriptor)
    }
}
