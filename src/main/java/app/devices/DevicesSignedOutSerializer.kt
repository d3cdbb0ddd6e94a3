/*
 * Reads and writes DevicesSignedOut as a structure with one optional int element, signed_out,
 * mapped to the signedOut property.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)
package app.devices

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.IntSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

object DevicesSignedOutSerializer : GeneratedSerializer<DevicesSignedOut> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("chat.bipe.shared.devices.DevicesSignedOut", this, 1).apply {
            // true marks the element optional, so input without signed_out still decodes and
            // leaves signedOut at 0.
            addElement("signed_out", true)
        }

    override fun deserialize(decoder: Decoder): DevicesSignedOut {
        var signedOut = 0
        val descriptor = descriptor
        val beginStructure = decoder.beginStructure(descriptor)
        var loop = true
        while (loop) {
            val index = beginStructure.decodeElementIndex(descriptor)
            // -1 means no elements remain, which ends the loop so endStructure can run.
            if (index != -1) {
                if (index != 0) {
                    // Only index 0 exists, so any other index is rejected rather than skipped.
                    throw UnknownFieldException(index)
                }
                signedOut = beginStructure.decodeIntElement(descriptor, 0)
            } else {
                loop = false
            }
        }
        beginStructure.endStructure(descriptor)
        return DevicesSignedOut(1, signedOut)
    }

    override fun serialize(encoder: Encoder, value: DevicesSignedOut) {
        val signedOut = value.signedOut
        val descriptor = descriptor
        val output = encoder.beginStructure(descriptor)
        // A zero value is left out unless the encoder asks for defaults. For example, signedOut 3
        // is always written, while signedOut 0 is written only with defaults on.
        if (output.shouldEncodeElementDefault(descriptor, 0) || signedOut != 0) {
            output.encodeIntElement(descriptor, 0, signedOut)
        }
        output.endStructure(descriptor)
    }

    /**
     * One entry per element, in descriptor order.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(IntSerializer)

}
