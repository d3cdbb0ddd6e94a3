// PluginGeneratedSerialDescriptor is internal to kotlinx.serialization.
@file:OptIn(InternalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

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

/** Serializer for [BipeSeatDevice]. */
object BipeSeatDeviceSerializer : GeneratedSerializer<BipeSeatDevice> {
    /**
     * Four elements, of which only display_name (index 2) is optional. The other three must appear
     * in every input.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeSeatDevice", this, 4).also {
        it.addElement("device_id", false)
        it.addElement("kind", false)
        it.addElement("display_name", true)
        it.addElement("added_at", false)
    }

    /**
     * Slot 2 is the nullable string serializer, matching the nullable read and write of
     * display_name. The other three slots are plain strings.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer(), String.serializer(), String.serializer().nullable, String.serializer())

    override fun deserialize(decoder: Decoder): BipeSeatDevice {
        // A complete input gives 0b1111 (15). One without display_name gives 0b1011 (11) and
        // leaves displayName null. The constructor receives the mask together with the values.
        var seenMask = 0
        var deviceId: String? = null
        var kind: String? = null
        var displayName: String? = null
        var addedAt: String? = null
        val input = decoder.beginStructure(descriptor)
        var shouldContinue = true
        while (shouldContinue) {
            // Element indices arrive in input order. DECODE_DONE ends the loop, and any index
            // above 3 throws UnknownFieldException.
            val idx = input.decodeElementIndex(descriptor)
            when (idx) {
                CompositeDecoder.DECODE_DONE -> shouldContinue = false
                0 -> {
                    deviceId = input.decodeStringElement(descriptor, 0)
                    seenMask = seenMask or 0b1
                }
                1 -> {
                    kind = input.decodeStringElement(descriptor, 1)
                    seenMask = seenMask or 0b10
                }
                2 -> {
                    // This read accepts either a string or an explicit null. Both set bit 0b100,
                    // while an absent key leaves the bit clear.
                    displayName = input.decodeNullableSerializableElement(descriptor, 2, String.serializer(), displayName)
                    seenMask = seenMask or 0b100
                }
                3 -> {
                    addedAt = input.decodeStringElement(descriptor, 3)
                    seenMask = seenMask or 0b1000
                }
                else -> throw UnknownFieldException(idx)
            }
        }
        input.endStructure(descriptor)
        return BipeSeatDevice(seenMask, deviceId, kind, displayName, addedAt)
    }

    override fun serialize(encoder: Encoder, value: BipeSeatDevice) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.deviceId)
        output.encodeStringElement(descriptor, 1, value.kind)
        // display_name is skipped when it is null and the encoder does not encode defaults. With
        // such an encoder, a null name is omitted rather than written as null.
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.displayName != null) output.encodeNullableSerializableElement(descriptor, 2, String.serializer(), value.displayName)
        // added_at is a plain string and, like the other required fields, is written
        // unconditionally.
        output.encodeStringElement(descriptor, 3, value.addedAt)
        output.endStructure(descriptor)
    }
}
