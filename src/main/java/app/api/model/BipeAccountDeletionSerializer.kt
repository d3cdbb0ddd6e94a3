/*
 * Converts BipeAccountDeletion to and from any kotlinx.serialization format. All five elements are
 * required: an id string, two instants handled by InstantSerializer, and two booleans. The
 * descriptor fixes each element's serial name and index, and childSerializers, deserialize and
 * serialize all rely on those same indices 0 to 4. Decoding accepts elements in whatever order the
 * format yields them and records each one in a bit mask, which goes to the model's constructor
 * together with the values. The file-level suppression is what lets this object reach the
 * library's internal serializer classes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.api.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.BooleanSerializer
import kotlinx.serialization.internal.StringSerializer
import java.time.Instant

object BipeAccountDeletionSerializer : GeneratedSerializer<BipeAccountDeletion> {
    /**
     * The second addElement argument, false, marks each element as not optional, and an element's
     * position in this list is its index in every method below.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("chat.bipe.shared.api.BipeAccountDeletion", this, 5).apply {
        addElement("id", false)
        addElement("created_at", false)
        addElement("due_at", false)
        addElement("redact_messages", false)
        addElement("from_this_device", false)
    }

    /**
     * Index order matters here, so slots 1 and 2 are the two instants and slots 3 and 4 are the
     * booleans.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            StringSerializer,
            InstantSerializer,
            InstantSerializer,
            BooleanSerializer,
            BooleanSerializer,
        )
    }

    override fun deserialize(decoder: Decoder): BipeAccountDeletion {
        val descriptor = descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        // Bit i is set once element i has been read. With every field present the mask ends at
        // 0b11111 (31), and a payload lacking due_at ends at 0b11011 (27).
        var bitMask = 0
        var id: String? = null
        var createdAt: Instant? = null
        var dueAt: Instant? = null
        // The booleans start as false, so an unread flag looks like a false one; only the mask
        // tells the two apart.
        var redactMessages = false
        var fromThisDevice = false
        var keepDecoding = true
        while (keepDecoding) {
            // Indices arrive in payload order, and a repeated key overwrites the earlier value
            // while its bit stays set. An index outside 0..4 throws UnknownFieldException.
            when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                CompositeDecoder.DECODE_DONE -> keepDecoding = false
                0 -> {
                    id = compositeDecoder.decodeStringElement(descriptor, 0)
                    bitMask = bitMask or 0b00001
                }
                1 -> {
                    // The instant decoded so far is passed in as the previous value, which is null
                    // unless the key repeats.
                    createdAt = compositeDecoder.decodeSerializableElement(descriptor, 1, InstantSerializer, createdAt)
                    bitMask = bitMask or 0b00010
                }
                2 -> {
                    dueAt = compositeDecoder.decodeSerializableElement(descriptor, 2, InstantSerializer, dueAt)
                    bitMask = bitMask or 0b00100
                }
                3 -> {
                    redactMessages = compositeDecoder.decodeBooleanElement(descriptor, 3)
                    bitMask = bitMask or 0b01000
                }
                4 -> {
                    fromThisDevice = compositeDecoder.decodeBooleanElement(descriptor, 4)
                    bitMask = bitMask or 0b10000
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // This runs only after DECODE_DONE, so that the decoder closes the structure that
        // beginStructure opened.
        compositeDecoder.endStructure(descriptor)
        // Elements that were never read reach the constructor as null or false; the mask is the
        // only record of which ones were read.
        return BipeAccountDeletion(bitMask, id, createdAt, dueAt, redactMessages, fromThisDevice)
    }

    override fun serialize(encoder: Encoder, value: BipeAccountDeletion) {
        val descriptor = descriptor
        val compositeEncoder = encoder.beginStructure(descriptor)
        // None of the elements is optional, so each one is written unconditionally, in index
        // order.
        compositeEncoder.encodeStringElement(descriptor, 0, value.id)
        compositeEncoder.encodeSerializableElement(descriptor, 1, InstantSerializer, value.createdAt)
        compositeEncoder.encodeSerializableElement(descriptor, 2, InstantSerializer, value.dueAt)
        compositeEncoder.encodeBooleanElement(descriptor, 3, value.redactMessages)
        compositeEncoder.encodeBooleanElement(descriptor, 4, value.fromThisDevice)
        compositeEncoder.endStructure(descriptor)
    }
}
