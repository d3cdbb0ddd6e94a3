/*
 * Reads and writes a BadgeGoneBody as a structure with one string element, reason, under a fixed
 * serial name. deserialize takes element indexes from the decoder until DECODE_DONE and records in
 * a bit mask which ones arrived. It checks that mask before building the object. serialize writes
 * the single element between beginStructure and endStructure.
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
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.throwMissingFieldException

/** Serializer for [BadgeGoneBody]: a single required element, reason. */
object BadgeGoneBodySerializer : GeneratedSerializer<BadgeGoneBody> {

    /**
     * The false flag marks reason as not optional, so formats treat a body without it as
     * incomplete. Its position 0 is the index decodeElementIndex reports for it.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BadgeGoneBody", this, 1).apply {
            addElement("reason", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        arrayOf(StringSerializer)

    override fun deserialize(decoder: Decoder): BadgeGoneBody {
        val dec = decoder.beginStructure(descriptor)
        var seen = 0
        var reason: String? = null
        while (true) {
            when (val index = dec.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> break
                0 -> {
                    reason = dec.decodeStringElement(descriptor, 0)
                    // Bit 0 records that reason was read. If the input never names reason, seen
                    // stays 0 and the check below throws a missing-field error for it.
                    seen = 1
                }
                else -> throw UnknownFieldException(index)
            }
        }
        dec.endStructure(descriptor)
        // The single element is required.
        if ((seen and 1) != 1) throwMissingFieldException(seen, 1, descriptor)
        // The mask check above ensures reason was assigned a non-null string, so this !! does not
        // throw.
        return BadgeGoneBody(reason = reason!!)
    }

    override fun serialize(encoder: Encoder, value: BadgeGoneBody) {
        val enc = encoder.beginStructure(descriptor)
        enc.encodeStringElement(descriptor, 0, value.reason)
        enc.endStructure(descriptor)
    }
}
