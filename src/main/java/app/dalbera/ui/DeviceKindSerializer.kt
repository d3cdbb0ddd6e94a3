/*
 * Maps DeviceKind to and from a five-element structure whose element indexes are fixed by the
 * descriptor. serialize writes all five in order, while deserialize accepts them in any order,
 * then builds the DeviceKind, passing each absent string to missing.
 */
package app.dalbera.ui

import app.dalbera.model.missing
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/** DeviceKind with its wire names: the four strings are required, leaves_brazil is false when absent. */
object DeviceKindSerializer : KSerializer<DeviceKind> {
    /**
     * serialize and deserialize both address elements by index 0–4, so reordering these lines
     * changes the wire mapping.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("chat.bipe.shared.DeviceKind") {
        element<String>("key")
        element<String>("icon")
        element<String>("label")
        element<String>("section")
        // isOptional lets input omit leaves_brazil, which then keeps its default of false.
        element<Boolean>("leaves_brazil", isOptional = true)
    }

    override fun serialize(encoder: Encoder, value: DeviceKind) = encoder.encodeStructure(descriptor) {
        encodeStringElement(descriptor, 0, value.key)
        encodeStringElement(descriptor, 1, value.icon)
        encodeStringElement(descriptor, 2, value.label)
        encodeStringElement(descriptor, 3, value.section)
        encodeBooleanElement(descriptor, 4, value.leavesBrazil)
    }

    override fun deserialize(decoder: Decoder): DeviceKind = decoder.decodeStructure(descriptor) {
        // Slots 0–3 match element indexes; a null slot marks a string not yet read.
        val fields = arrayOfNulls<String>(4)
        var leavesBrazil = false
        // A repeated element overwrites its slot, so the last value wins.
        while (true) when (val index = decodeElementIndex(descriptor)) {
            in 0..3 -> fields[index] = decodeStringElement(descriptor, index)
            4 -> leavesBrazil = decodeBooleanElement(descriptor, 4)
            CompositeDecoder.DECODE_DONE -> break
            else -> throw SerializationException("Unexpected index $index")
        }
        // For example, input without "icon" leaves fields[1] null, so missing("icon", descriptor)
        // is called.
        DeviceKind(
            fields[0] ?: missing("key", descriptor),
            fields[1] ?: missing("icon", descriptor),
            fields[2] ?: missing("label", descriptor),
            fields[3] ?: missing("section", descriptor),
            leavesBrazil,
        )
    }
}
